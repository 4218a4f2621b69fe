// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served here): a path
// in a bucket, backed by a file under the app's files dir.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StorageReference implements Comparable<StorageReference> {
    private final FirebaseStorage storage;
    private final String bucket;
    private final String path; // no leading or trailing slash; "" for the root

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    File file() {
        return new File(storage.root(bucket), path);
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String seg : pathString.split("/")) {
            if (!seg.isEmpty()) {
                if (p.length() > 0) {
                    p.append('/');
                }
                p.append(seg);
            }
        }
        return new StorageReference(storage, bucket, p.toString());
    }

    public StorageReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, bucket, slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, bucket, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getBucket() {
        return bucket;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    // ---- uploads ----

    public UploadTask putBytes(byte[] bytes) {
        return putBytes(bytes, null);
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        return new UploadTask(this, metadata, bytes.length, () -> {
            try (OutputStream out = open()) {
                out.write(bytes);
            }
            return bytes.length;
        });
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, null);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        return new UploadTask(this, metadata, -1, () -> {
            try (InputStream in = openInput(uri)) {
                if (in == null) {
                    throw new FileNotFoundException(String.valueOf(uri));
                }
                return copy(in);
            }
        });
    }

    public UploadTask putStream(InputStream stream) {
        return putStream(stream, null);
    }

    public UploadTask putStream(InputStream stream, StorageMetadata metadata) {
        return new UploadTask(this, metadata, -1, () -> {
            try (InputStream in = stream) {
                return copy(in);
            }
        });
    }

    /** file: URIs are opened directly; others (content:) through the content resolver. */
    private InputStream openInput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return storage.context.getContentResolver().openInputStream(uri);
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return storage.context.getContentResolver().openOutputStream(uri);
    }

    private OutputStream open() throws IOException {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot upload to the root reference");
        }
        File f = file();
        File dir = f.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new FileOutputStream(f);
    }

    private long copy(InputStream in) throws IOException {
        long n = 0;
        byte[] buf = new byte[8192];
        try (OutputStream out = open()) {
            for (int r; (r = in.read(buf)) > 0; ) {
                out.write(buf, 0, r);
                n += r;
            }
        }
        return n;
    }

    // ---- reads ----

    public Task<Uri> getDownloadUrl() {
        // This read and the others below return tasks that are already complete; Firebase
        // completes them later, after a request to the server.
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(Uri.fromFile(f));
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        if (f.length() > maxDownloadSizeBytes) {
            return Tasks.forException(StorageException.fromException(
                    new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.")));
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) > 0; ) {
                out.write(buf, 0, r);
            }
            return Tasks.forResult(out.toByteArray());
        } catch (IOException e) {
            return Tasks.forException(StorageException.fromException(e));
        }
    }

    public FileDownloadTask getFile(File destination) {
        return getFile(Uri.fromFile(destination));
    }

    public FileDownloadTask getFile(Uri destination) {
        return new FileDownloadTask(this, () -> {
            File f = file();
            if (!f.isFile()) {
                throw notFound();
            }
            long n = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(f);
                 OutputStream out = openOutput(destination)) {
                if (out == null) {
                    throw new FileNotFoundException(String.valueOf(destination));
                }
                for (int r; (r = in.read(buf)) > 0; ) {
                    out.write(buf, 0, r);
                    n += r;
                }
            }
            return n;
        });
    }

    public Task<StorageMetadata> getMetadata() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        // Only size, update time and reference are filled here; content type, cache control and
        // custom metadata come back unset, whereas Firebase returns the metadata stored with the
        // object.
        StorageMetadata m = new StorageMetadata();
        m.reference = this;
        m.sizeBytes = f.length();
        m.updatedTimeMillis = f.lastModified();
        return Tasks.forResult(m);
    }

    public Task<Void> delete() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        if (!f.delete()) {
            return Tasks.forException(StorageException.fromException(new IOException("Cannot delete " + f)));
        }
        return Tasks.forResult(null);
    }

    /** The objects directly under this folder (sub-folders are not items); an absent folder lists empty. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        String[] names = file().list();
        if (names != null) {
            java.util.Arrays.sort(names);
            for (String name : names) {
                if (new File(file(), name).isFile()) {
                    items.add(child(name));
                }
            }
        }
        return Tasks.forResult(new ListResult(items));
    }

    private StorageException notFound() {
        return StorageException.fromException(new FileNotFoundException("Object does not exist at location: " + this));
    }

    @Override
    public int compareTo(StorageReference other) {
        return toString().compareTo(other.toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
