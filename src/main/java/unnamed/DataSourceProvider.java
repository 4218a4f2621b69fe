/*
 * Declares the single call through which the video player gets a DataSource.Factory, given a user
 * agent and the TransferListener passed along with it.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Supplies the factory of the data sources the video player reads a stream through, for the
 * given user agent (MultiHandler2: through the proxy where one is needed, else plain HTTP).
 */
public interface DataSourceProvider {
    DataSource.Factory createDataSource(String userAgent, TransferListener transferListener);
}
