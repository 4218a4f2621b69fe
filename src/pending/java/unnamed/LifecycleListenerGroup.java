/*
 * Forwards onStart, onStop and onDestroy to each registered ImageTarget, iterating over
 * CollectionUtils.snapshot of the set rather than the set itself.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerGroup implements LifecycleEvents {
    /**
     * Backed by a WeakHashMap, so members are held weakly: a target with no other references can
     * vanish without being removed. The set is not synchronized.
     */
    public final Set<ImageTarget> listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public void onDestroy() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onDestroy();
        }
    }

    @Override
    public void onStart() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onStart();
        }
    }

    @Override
    public void onStop() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onStop();
        }
    }

}
