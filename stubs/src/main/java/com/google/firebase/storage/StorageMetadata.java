// Stand-in for com.google.firebase.storage.StorageMetadata (Firebase Storage, not served here).
package com.google.firebase.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StorageMetadata {
    String contentType;
    String cacheControl;
    final Map<String, String> custom = new HashMap<>();
    long sizeBytes;
    long updatedTimeMillis;
    StorageReference reference;

    public StorageMetadata() {
    }

    public String getContentType() { return contentType; }
    public String getCacheControl() { return cacheControl; }
    public String getCustomMetadata(String key) { return custom.get(key); }
    public Set<String> getCustomMetadataKeys() { return Collections.unmodifiableSet(custom.keySet()); }
    public long getSizeBytes() { return sizeBytes; }
    /**
     * Gives the update time here, as the file keeps no creation time; Firebase reports when the
     * object was created.
     */
    public long getCreationTimeMillis() { return updatedTimeMillis; }
    public long getUpdatedTimeMillis() { return updatedTimeMillis; }
    public String getName() { return reference == null ? null : reference.getName(); }
    public String getPath() { return reference == null ? null : reference.getPath(); }
    public String getBucket() { return reference == null ? null : reference.getBucket(); }
    public StorageReference getReference() { return reference; }

    public static class Builder {
        private final StorageMetadata m = new StorageMetadata();

        public Builder() {
        }

        public Builder setContentType(String contentType) { m.contentType = contentType; return this; }
        public Builder setCacheControl(String cacheControl) { m.cacheControl = cacheControl; return this; }
        public Builder setCustomMetadata(String key, String value) { m.custom.put(key, value); return this; }
        public StorageMetadata build() { return m; }
    }
}
