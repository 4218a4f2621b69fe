/*
 * Writes one chunk of a cached stream to a new file in the disk cache and registers that file as a
 * span when it is closed. open makes room by running the evictor for up to 2 MiB, gets a file
 * named from the content id, the absolute position and the current time, and wraps a
 * FileOutputStream in a reusable 20480-byte buffer. close flushes and syncs to disk. Under the
 * cache lock it then turns the file into a span, deletes it if empty, and otherwise adds the span,
 * stores the index and wakes waiting threads. dataSpec and bytesWritten must be set before open,
 * and the content key must already be locked in the index.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.DataSpec;

import com.google.android.exoplayer2.upstream.cache.Cache.CacheException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheFileWriter {
    public BufferedOutput bufferedOutput;
    public final DiskCache cache;
    public DataSpec dataSpec;
    public long fileBytesWritten;
    public File file;
    public FileOutputStream fileOutputStream;
    public OutputStream outputStream;
    public long bytesWritten;

    public CacheFileWriter(DiskCache cache) {
        cache.getClass();
        this.cache = cache;
    }

    public final void open() throws Cache.CacheException, FileNotFoundException {
        long length = this.dataSpec.length;
        // The chunk limit is 2 MiB, or the remaining length if that is smaller; a 5 MiB length
        // with 4 MiB already written gives 1 MiB. A length of -1 means unknown, so the full 2 MiB
        // is used.
        long maxLength = 2097152L;
        if (length != -1L) {
            maxLength = Math.min(length - this.bytesWritten, 2097152L);
        }
        DiskCache diskCache = this.cache;
        DataSpec spec = this.dataSpec;
        String key = spec.key;
        // The file position is the spec's start plus the bytes already written, so successive
        // chunks get consecutive offsets.
        long position = spec.position + this.bytesWritten;
        SimpleDiskCache simpleCache = (SimpleDiskCache) diskCache;
        File newFile;
        synchronized (simpleCache) {
            CacheContent content = simpleCache.index.get(key);
            content.getClass();
            Assertions2.checkState(content.locked);
            // If the cache directory has disappeared, it is recreated and the index is reloaded
            // before eviction.
            if (!simpleCache.cacheDir.exists()) {
                simpleCache.cacheDir.mkdirs();
                simpleCache.restoreIndex();
            }
            simpleCache.evictor.evict(simpleCache, maxLength);
            newFile = CacheSpan.getCacheFile(simpleCache.cacheDir, content.id, position, System.currentTimeMillis());
        }
        this.file = newFile;
        FileOutputStream stream = this.fileOutputStream = new FileOutputStream(this.file);
        BufferedOutput bufferedOutput = this.bufferedOutput;
        // The buffer is created once and then pointed at each new file stream, so it is reused
        // across chunks.
        if (bufferedOutput == null) {
            this.bufferedOutput = new BufferedOutput(this.fileOutputStream, 20480);
        } else {
            bufferedOutput.reset(stream);
        }
        this.outputStream = this.bufferedOutput;
        this.fileBytesWritten = 0L;
    }

    public final void close() throws IOException {
        OutputStream outputStream = this.outputStream;
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.flush();
            // The sync forces the bytes onto the device before the span is recorded.
            this.fileOutputStream.getFD().sync();
        } catch (Throwable e) {
            // on failure the partially written file is discarded
            StreamUtils.closeQuietly(this.outputStream);
            this.outputStream = null;
            File failedFile = this.file;
            this.file = null;
            failedFile.delete();
            throw e;
        }
        StreamUtils.closeQuietly(this.outputStream);
        this.outputStream = null;
        File file = this.file;
        this.file = null;
        SimpleDiskCache simpleCache = (SimpleDiskCache) this.cache;
        synchronized (simpleCache) {
            CacheSpan span = CacheSpan.createFromFile(file, simpleCache.index);
            Assertions2.checkState(span != null);
            CacheContent content = simpleCache.index.get(span.key);
            content.getClass();
            Assertions2.checkState(content.locked);
            if (file.exists()) {
                // An empty file is deleted and never becomes a span.
                if (file.length() == 0L) {
                    file.delete();
                    return;
                }
                long contentLength = ContentMetadataUtils.getContentLength(content.metadata);
                if (contentLength != -1L) {
                    // A span must not extend past a known content length.
                    Assertions2.checkState(span.position + span.length <= contentLength);
                }
                simpleCache.addSpan(span);
                simpleCache.index.store();
                // Wakes threads waiting on the cache monitor so they can see the new span.
                simpleCache.notifyAll();
                return;
            }
        }
    }
}
