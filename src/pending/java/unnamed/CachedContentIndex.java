/*
 * Maps cache content keys to their CachedContent entries, with a second map from numeric id back
 * to key, and writes the whole set to an index file when something has changed. getOrCreate and
 * remove edit both maps together and set the changed flag. store writes only when that flag is set
 * and clears it after a successful write. The two constructors build different id containers: the
 * File one a SparseArray, which getOrCreate and remove need, and the no-argument one an ArrayList,
 * which selectFirst needs.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.CachedContent;

import android.util.SparseArray;

import com.google.android.exoplayer2.upstream.cache.Cache.CacheException;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class CachedContentIndex {

    /** Maps each content key to its {@link CachedContent}. */
    public final HashMap keyToContent;

    /**
     * Set by any add or removal and cleared only after store finishes, so a failed write leaves it
     * set for the next attempt.
     */
    public boolean changed;
    public final Cloneable idToKey;
    public Object firstItem;
    public final Object storage;
    public Object placeholder;
    public Object outputStream;

    public CachedContentIndex() {
        idToKey = new ArrayList<>();
        keyToContent = new HashMap<>();
        storage = new ItemStore();
        outputStream = ItemDefaults.INSTANCE;
    }

    public CachedContentIndex(File file) {
        this.firstItem = null;
        this.placeholder = null;
        keyToContent = new HashMap<>();
        idToKey = new SparseArray<>();
        storage = new ServiceHelper(new File(file, "cached_content_index.exi"));
    }

    public CachedContent get(String key) {
        return (CachedContent) keyToContent.get(key);
    }

    public CachedContent getOrCreate(String key) {
        CachedContent cachedContent = (CachedContent) keyToContent.get(key);
        if (cachedContent == null) {
            // The new entry gets its id from getNewId before it goes into either map, so the id
            // differs from every id already in idToKey.
            cachedContent = new CachedContent(getNewId((SparseArray) this.idToKey), key);
            keyToContent.put(key, cachedContent);
            ((SparseArray) this.idToKey).put(cachedContent.id, key);
            changed = true;
        }
        return cachedContent;
    }

    /** Returns the id after the largest one in use, or the lowest free id once that overflows. */
    private static int getNewId(SparseArray idToKey) {
        int size = idToKey.size();
        // SparseArray keeps its keys sorted, so the last key is the largest: ids {0, 1, 5} give 6.
        int id = size == 0 ? 0 : idToKey.keyAt(size - 1) + 1;
        // This happens only when the largest id is Integer.MAX_VALUE. The loop then returns the
        // first gap counting from zero, so ids {0, 1, 3, MAX_VALUE} give 2.
        if (id < 0) {
            int i = 0;
            for (; i < size && i == idToKey.keyAt(i); i++) {}
            id = i;
        }
        return id;
    }

    public void remove(String key) {
        CachedContent cachedContent = (CachedContent) keyToContent.get(key);
        // Entries that still hold cached spans, or are locked, are kept. The call then does
        // nothing and reports nothing.
        if (cachedContent != null && cachedContent.cachedSpans.isEmpty() && !cachedContent.locked) {
            keyToContent.remove(key);
            ((SparseArray) idToKey).remove(cachedContent.id);
            changed = true;
        }
    }

    public void store() throws Cache.CacheException {
        // Returns without touching storage when nothing has changed since the last successful
        // store.
        if (!changed) {
            return;
        }
        ServiceHelper serviceHelper = (ServiceHelper) storage;
        DataOutputStream dataOutputStream = null;
        try {
            try {
                AtomicOutputStream outputStream = serviceHelper.openForWrite();
                // The buffered stream is created once and then pointed at each new file stream, so
                // repeated stores reuse it.
                if (this.outputStream == null) {
                    this.outputStream = new ReusableOutputStream(outputStream);
                } else {
                    ((ReusableOutputStream) this.outputStream).reset(outputStream);
                }
                dataOutputStream = new DataOutputStream((ReusableOutputStream) this.outputStream);
                // Layout: the int 2, the int 0, the entry count, each entry as
                // CachedContent.writeTo writes it, and finally the sum of every entry's header
                // hash for version 2.
                dataOutputStream.writeInt(2);
                dataOutputStream.writeInt(0);
                HashMap hashMap = keyToContent;
                dataOutputStream.writeInt(hashMap.size());
                int headerHashSum = 0;
                for (Object value : hashMap.values()) {
                    CachedContent cachedContent = (CachedContent) value;
                    cachedContent.writeTo(dataOutputStream);
                    headerHashSum += cachedContent.headerHashCode(2);
                }
                dataOutputStream.writeInt(headerHashSum);
                // The file held in serviceHelper.secondary is deleted only after the stream has
                // closed without error.
                dataOutputStream.close();
                ((File) serviceHelper.secondary).delete();
            } catch (IOException e) {
                throw new Cache.CacheException(e);
            }
        } catch (Throwable th) {
            // On any failure the stream is closed quietly and the error rethrown. IOExceptions
            // have already been wrapped as CacheException by this point.
            AudioUtil.closeQuietly(dataOutputStream);
            throw th;
        }
        int apiLevel = AudioUtil.apiLevel;
        changed = false;
    }

    /**
     * Stores the first list element as a HolderPair. An empty list leaves firstItem as it was.
     */
    public final void selectFirst() {
        ArrayList arrayList = (ArrayList) this.idToKey;
        if(!arrayList.isEmpty()) {
            firstItem = (HolderPair) arrayList.get(0);
        }
    }
}
