/*
 * Resumes by storing the incoming value in result, setting the sign bit of resumeState, and
 * passing itself back into the delegate's execute.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
	public final SuspendFunction delegate;

	public SuspendingContinuation(final SuspendFunction fn, ContinuationBase imp)
	{
		super(imp);
		this.delegate = fn;
	}

	public PendingValue pendingState;
	public SuspendFunction launcher;
	public int resumeState;

	public Object result;

	@Override
	public final Object invokeSuspend(Object o) {
		this.result = o;
		this.resumeState |= Integer.MIN_VALUE;
		return this.delegate.execute(this);
	}
}
