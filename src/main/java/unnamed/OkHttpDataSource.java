/*
 * Lets ExoPlayer load media over HTTP with OkHttp. open builds a request with the user agent, an
 * optional Range header and the stored request properties, runs it through the Firebase
 * performance wrapper, and keeps the response, its body stream and headers in fields. read then
 * pulls bytes from that stream until close releases it, so calls must go open, read, close.
 * Transfer listeners are accepted and ignored.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSource implements DataSource {
    public final Call.Factory callFactory;
    /**
     * Starts as an empty map and is replaced by the response's headers, each name mapped to its
     * list of values, after a successful open.
     */
    public AbstractMap responseHeaders;
    public InputStream responseBody;
    public final String userAgent;
    public Response response;
    /**
     * Each entry is added as an extra header after User-Agent and Range.
     */
    public final HashMap requestProperties;
    public Uri uri;

    @Override
    public final void addTransferListener(TransferListener listener) {
    }

    public OkHttpDataSource(Call.Factory factory, String str) {
        super();
        this.callFactory = factory;
        this.userAgent = str;
        this.requestProperties = new HashMap();
        this.responseHeaders = new HashMap();
    }

    @Override
    public final void close() {
        try {
            // Both the stream and the response body are closed; an IOException while closing is
            // swallowed, so close never throws.
            if (responseBody != null) responseBody.close();
            if (response != null && response.body() != null) response.body().close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public final Map getResponseHeaders() {
        return this.responseHeaders;
    }

    @Override
    public final long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        // Stored before the request runs, so getUri reports the address even when open fails.
        this.uri = dataSpec.uri;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(dataSpec.uri.toString());
            requestBuilder.header("User-Agent", this.userAgent);
            // Range is sent only when the read starts past byte 0 or has a set length: position
            // 100 with length 50 gives "bytes=100-149", position 100 with length unset gives
            // "bytes=100-".
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String rangeEnd = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
                requestBuilder.header("Range", "bytes=" + dataSpec.position + "-" + rangeEnd);
            }
            for (Map.Entry entry : (Set<Map.Entry>) this.requestProperties.entrySet()) {
                requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
            Request okRequest = requestBuilder.build();
            // Blocks until the response headers arrive; a network failure surfaces as an
            // IOException and is wrapped as an open error below.
            Response executeResponse = FirebasePerfOkHttpClient.execute(this.callFactory.newCall(okRequest));
            response = executeResponse;
            if (executeResponse.isSuccessful()) {
                responseBody = this.response.body().source().inputStream();
                responseHeaders = (AbstractMap) this.response.headers().toMultimap();
                // Returns the Content-Length, which OkHttp reports as -1 when unknown, the same
                // value as C.LENGTH_UNSET.
                return this.response.body().contentLength();
            }
            // HttpDataSourceException is itself an IOException, so the catch below wraps this one
            // too and callers see it as the cause of another open error.
            throw new HttpDataSource.HttpDataSourceException("Request failed with code: " + this.response.code(), dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
        } catch (IOException ioe) {
            throw new HttpDataSource.HttpDataSourceException(ioe, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Needs a successful open first, since responseBody is set only then; -1 at end of stream
        // is passed through as DataSource expects.
        int read = this.responseBody.read(buffer, offset, length);
        if (read == -1) {
            return -1;
        }
        return read;
    }

    /** Creates one OkHttpDataSource per call, all sharing the given OkHttp call factory. */
    public static final class Factory implements DataSource.Factory {
        public final Call.Factory callFactory;
        public final String userAgent;

        public Factory(Call.Factory callFactory, String userAgent) {
            this.callFactory = callFactory;
            this.userAgent = userAgent;
        }

        @Override
        public final DataSource createDataSource() {
            return new OkHttpDataSource(this.callFactory, this.userAgent);
        }
    }
}
