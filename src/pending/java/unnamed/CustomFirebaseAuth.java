/*
 * A FirebaseAuth subclass that adds nothing of its own; its constructor passes the key formatter,
 * two provider factories and four executors straight to the superclass in the same order.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CustomFirebaseAuth extends FirebaseAuth {
    public CustomFirebaseAuth(ApiKeyFormatter apiKeyFormatter, ProviderFactory firstProviderFactory, ProviderFactory secondProviderFactory, Executor blockingExecutor, Executor uiExecutor, ScheduledExecutorService scheduledExecutor, Executor lightweightExecutor) {
        super(apiKeyFormatter, firstProviderFactory, secondProviderFactory, blockingExecutor, uiExecutor, scheduledExecutor, lightweightExecutor);
    }
}
