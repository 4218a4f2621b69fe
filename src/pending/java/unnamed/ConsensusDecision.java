/*
 * Settles one value and shares it among all callers of a. A caller that finds the field still at
 * the kp0.a sentinel builds a proposal and tries to install it with compare-and-set. Every caller,
 * winner or loser, then passes the stored value to finalizeDecision and returns it. Several
 * threads may build proposals at the same time, but only one of them is stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusDecision extends gh4 {
    public static final AtomicReferenceFieldUpdater consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ConsensusDecision.class, Object.class, "_consensus$volatile");
    /**
     * Holds kp0.a until a proposal is installed; this class never sets the field back.
     */
    private volatile Object _consensus$volatile = kp0.a;

    public abstract hr4 createProposal(Object affected);

    public abstract void finalizeDecision(Object affected, Object decision);

    @Override
    public final Object a(Object affected) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = consensusUpdater;
        Object obj = atomicReferenceFieldUpdater.get(this);
        hr4 noDecision = kp0.a;
        if (obj == noDecision) {
            hr4 proposal = createProposal(affected);
            do {
                obj = atomicReferenceFieldUpdater.get(this);
                if (obj == noDecision) {
                    do {
                        if (atomicReferenceFieldUpdater.compareAndSet(this, noDecision,
                                proposal)) {
                            obj = proposal;
                            break;
                        }
                    } while (atomicReferenceFieldUpdater.get(this) == noDecision);
                    // Reads the field again after the CAS loop, so a thread that lost the race
                    // adopts the winner's proposal instead of its own.
                    obj = atomicReferenceFieldUpdater.get(this);
                }
                break;
            } while (obj == noDecision);
        }
        finalizeDecision(affected, obj);
        return obj;
    }
}
