// Stand-in for the ExoMedia 4.x API (com.devbrackets.android.exomedia; only 5.x, with another API, is served).
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    /** Returns true if the error was handled. */
    boolean onError(Exception e);
}
