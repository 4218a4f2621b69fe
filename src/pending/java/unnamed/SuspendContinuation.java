/*
 * Continuation for a state machine: each resume stores the result, sets the sign bit of flags,
 * then re-enters the machine with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
   public StateMachine stateMachineCache;
   public final StateMachine machine;
   public Object result;
   public int flags;

   public SuspendContinuation(StateMachine machine, ContinuationBase completion) {
      super(completion);
      this.machine = machine;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.flags |= Integer.MIN_VALUE;
      return this.machine.resume(this);
   }
}
