package unnamed;

import com.talnotor.iss_free.entity.MyBlockValue;

import java.util.List;

/** Receives the signed-in user's chat block list (LifecycleHelper). */
public interface MyBlockListener {
    /** The current list of entries. */
    void onBlocksLoaded(List<MyBlockValue> list);

    /** The list could not be read; blocking is then unavailable. */
    void onLoadFailed();
}
