package unnamed;

/**
 * Single-method callback, so a lambda can implement it; as the player's prepared listener it is
 * told when the video is ready to play.
 */
public interface OnPreparedListener extends com.devbrackets.android.exomedia.listener.OnPreparedListener {
   void onPrepared();
}
