/*
 * Suspend lambda that logs a failed remote config fetch with the received message. create returns
 * a fresh instance holding the message, invoke builds such an instance and runs its body at once
 * with Unit, and invokeSuspend rethrows a failure carried in its argument before logging.
 */
package unnamed;

import kotlin.Unit;
import android.util.Log;

public final class ConfigFetchErrorLogger extends SuspendLambdaBase implements BinaryInvoker {
    public Object message;

    public ConfigFetchErrorLogger(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        ConfigFetchErrorLogger logger = new ConfigFetchErrorLogger(2, continuation2);
        logger.message = obj;
        return logger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConfigFetchErrorLogger logger = (ConfigFetchErrorLogger) create((String) obj, (Continuation2) obj2);
        Unit unitValue2 = Unit.INSTANCE;
        logger.invokeSuspend(unitValue2);
        return unitValue2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) this.message));
        return Unit.INSTANCE;
    }
}
