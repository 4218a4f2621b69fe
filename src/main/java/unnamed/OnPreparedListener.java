package unnamed;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface OnPreparedListener {
   void onPrepared();
}
