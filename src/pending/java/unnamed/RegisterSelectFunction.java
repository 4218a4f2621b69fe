/*
 * A function-reference object for JobBase.registerSelectForOnJoin, shared through
 * registerSelectInstance. Its invoke registers a select clause that waits for the job to finish.
 * If the job is already complete, the select gets Unit as its result at once. Otherwise a
 * SelectJoinHandler is attached through invokeOnCompletion, and the returned handle is stored in
 * the select's disposableHandle.
 */
package unnamed;

import kotlin.Unit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class RegisterSelectFunction extends FunctionReferenceBase implements FunctionThree {
    public static final RegisterSelectFunction registerSelectInstance = new RegisterSelectFunction(3, JobBase.class, "registerSelectForOnJoin",
            "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    @Override
    public final Object invoke(Object receiver, Object instance, Object param) {
        JobBase job = (JobBase) receiver;
        SelectResultHolder select = (SelectResultHolder) instance;
        AtomicReferenceFieldUpdater stateUpdater = JobBase.stateUpdater;
        int started;
        // the job can only be joined while it is incomplete and can be started
        while (true) {
            Object state = job.getState();
            if (!(state instanceof IncompleteState)) {
                started = 0;
                break;
            }
            // A negative startInternal result repeats the loop with a freshly read state.
            if (job.startInternal(state) >= 0) {
                started = 1;
                break;
            }
        }
        Unit unit = Unit.INSTANCE;
        if (started == 0) {
            ((SelectRegistration) select).internalResult = unit;
            return unit;
        }
        CompletionHandle handle = ArrayUtils.invokeOnCompletion(job, new SelectJoinHandler(job, select, 1), 3);
        ((SelectRegistration) select).disposableHandle = handle;
        return unit;
    }

    public RegisterSelectFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
