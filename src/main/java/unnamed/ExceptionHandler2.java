package unnamed;

import com.devbrackets.android.exomedia.listener.OnErrorListener;

/**
 * Single-method callback that receives an exception and answers with a boolean; as a player's
 * error listener, the player's error goes to it.
 */
public interface ExceptionHandler2 extends OnErrorListener {
    boolean handle(Exception exception);

    @Override
    default boolean onError(Exception e) {
        return handle(e);
    }
}
