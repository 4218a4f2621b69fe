package unnamed;

import java.util.List;

/** Receives the signed-in user's chat block list (LifecycleHelper). */
public interface MyBlockListener {
    /** The current list of MyBlockValue entries. */
    void onBlocksLoaded(List list);

    /** The list could not be read; blocking is then unavailable. */
    void onLoadFailed();
}
