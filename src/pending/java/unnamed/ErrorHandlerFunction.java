/*
 * Function reference that passes a Throwable to the receiver's onError and returns Unit. The
 * receiver must be an ErrorSink.
 */
package unnamed;

import kotlin.Unit;

public final class ErrorHandlerFunction extends FunctionReferenceBase implements ValueMapper {
    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        ((ErrorSink) this.receiver).onError(th);
        return Unit.INSTANCE;
    }

    public ErrorHandlerFunction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
