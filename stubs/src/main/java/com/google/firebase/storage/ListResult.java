// Stand-in for com.google.firebase.storage.ListResult (Firebase Storage, not served here): the objects
// that StorageReference.listAll() found directly under a folder.
package com.google.firebase.storage;

import java.util.Collections;
import java.util.List;

/**
 * Holds only items here; Firebase also gives sub-folder prefixes and a page token.
 */
public final class ListResult {
    private final List<StorageReference> items;

    ListResult(List<StorageReference> items) {
        this.items = Collections.unmodifiableList(items);
    }

    /** The objects directly under the listed folder, in name order. */
    public List<StorageReference> getItems() {
        return items;
    }
}
