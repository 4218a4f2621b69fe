/*
 * Media source for an HLS playlist URI that drives a shared PlaylistTracker. prepareSourceInternal
 * wires the tracker to this source and starts the initial playlist load. createPeriod builds
 * HlsPlaybackPeriod objects that share the tracker and factories, and the two release methods tear
 * down periods and tracker state. prepareSourceInternal must run before createPeriod because it
 * stores the listener that periods receive. releaseSourceInternal must run before any second
 * prepare, because prepare requires the tracker's initial loader to be null.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.util.Collection;
import java.util.List;

public final class HlsMediaSource extends MediaSourceBase {
    public TransferObserver mediaSourceListener;
    public final ArrayPool allocator;

    public final PlaylistTracker playlistTracker;
    public final Uri playlistUri;
    public final HlsSourceFactory dataSourceFactory;
    public final ArrayPool transferListener;
    public final EmojiListLoader playlistParserFactory;

    static {
        // Registers the module name once, when the class is first loaded.
        ModuleRegistry.register("goog.exo.hls");
    }

    public HlsMediaSource(Uri uri, HlsSourceFactory sourceFactory, ArrayPool allocator, ArrayPool transferListener, PlaylistTracker tracker) {
        super();
        // The parser factory is always the DEFAULT instance; the constructor gives callers no way
        // to choose another.
        EmojiListLoader parserFactory = EmojiListLoader.DEFAULT;
        this.playlistUri = uri;
        this.dataSourceFactory = sourceFactory;
        this.playlistParserFactory = parserFactory;
        this.allocator = allocator;
        this.transferListener = transferListener;
        this.playlistTracker = tracker;
    }

    @Override
    public final PlaybackPeriod createPeriod(CacheKey2 periodKey, BufferPool bufferPool) {
        // Each period gets its own event dispatcher, built from its period key.
        LevelPlayBannerListenerProxy eventDispatcher = createEventDispatcher(periodKey);
        return new HlsPlaybackPeriod(this.playlistParserFactory, this.playlistTracker, this.dataSourceFactory, this.mediaSourceListener, this.transferListener, eventDispatcher, bufferPool, this.allocator);
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
        // Surfaces errors from the initial load first, then from the primary media playlist's
        // loader and its stored loadError. The primary check runs only once a primary URL has been
        // set on the tracker.
        try {
            PlaylistTracker playlistTracker = this.playlistTracker;
            EmojiMetadata emojiMetadata = playlistTracker.initialPlaylistLoader;
            if (emojiMetadata != null) {
                emojiMetadata.maybeThrowError();
            }
            PlaylistUrl primaryUrl = playlistTracker.primaryMediaPlaylistUrl;
            if (primaryUrl != null) {
                PlaylistBundle bundle = (PlaylistBundle) playlistTracker.playlistBundles.get(primaryUrl);
                bundle.loader.maybeThrowError();
                if (bundle.loadError != null) {
                    throw bundle.loadError;
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, propagates to the caller unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void prepareSourceInternal(TransferObserver sourceListener) {
        this.mediaSourceListener = sourceListener;
        // A null key makes this dispatcher serve the source itself rather than a period.
        LevelPlayBannerListenerProxy eventDispatcher = createEventDispatcher(null);
        PlaylistTracker playlistTracker = this.playlistTracker;
        playlistTracker.getClass();
        // Handler() with no arguments binds to the calling thread's Looper, so prepare must be
        // called on a thread that has one, and refresh callbacks are posted there.
        playlistTracker.playlistRefreshHandler = new Handler();
        playlistTracker.eventDispatcher = eventDispatcher;
        playlistTracker.primaryPlaylistListener = this;
        MediaDataSource dataSource = ((MediaDataSourceFactory) playlistTracker.dataSourceFactory.upstreamFactory).createDataSource();
        MultiCallbackHolder playlistSource = playlistTracker.playlistParserConfig;
        CacheManager cacheManager = new CacheManager(new PlaylistParser(ResultSet.EMPTY), (List) playlistSource.keys, false, 19);
        Uri uri = this.playlistUri;
        // Data type 4 is also the value passed to the error policy below to pick the minimum retry
        // count.
        PlaylistLoadable loadable = new PlaylistLoadable(dataSource, uri, 4, cacheManager);
        // Fails if an earlier prepare was not followed by releaseSourceInternal, which nulls this
        // loader.
        Assertions2.checkState(playlistTracker.initialPlaylistLoader == null);
        EmojiMetadata emojiMetadata = new EmojiMetadata("DefaultHlsPlaylistTracker:MasterPlaylist");
        playlistTracker.initialPlaylistLoader = emojiMetadata;
        LoadErrorPolicy errorPolicy = playlistTracker.loadErrorHandlingPolicy;
        int i = loadable.dataType;
        emojiMetadata.startLoading(loadable, playlistTracker, errorPolicy.getMinimumLoadableRetryCount(i));
        eventDispatcher.dispatchLoadStarted(loadable.loadTaskId, null, -9223372036854775807L, -9223372036854775807L);
    }

    @Override
    public final void releasePeriod(PlaybackPeriod mediaPeriod) {
        HlsPlaybackPeriod period = (HlsPlaybackPeriod) mediaPeriod;
        // Removed first so the tracker stops notifying a period that is being torn down.
        period.playlistTracker.listeners.remove(period);
        for (StreamWrapper wrapper : period.streamWrappers) {
            // Sample queues are released only for wrappers that reached the prepared state.
            if (wrapper.prepared) {
                for (TrackQueue queue : wrapper.sampleQueues) {
                    queue.release();
                }
            }
            EmojiMetadata loader = wrapper.loader;
            loader.release(wrapper);
            Handler handler = wrapper.handler;
            // A null token removes every pending callback and message on this wrapper's handler.
            handler.removeCallbacksAndMessages(null);
            wrapper.released = true;
            wrapper.streams.clear();
        }
        period.callback = null;
        period.sharedResources.reset();
    }

    @Override
    public final void releaseSourceInternal() {
        PlaylistTracker playlistTracker = this.playlistTracker;
        playlistTracker.primaryMediaPlaylistUrl = null;
        playlistTracker.primaryMediaPlaylistSnapshot = null;
        playlistTracker.multivariantPlaylist = null;
        playlistTracker.initialStartTimeUs = -9223372036854775807L;
        // The initial loader is dereferenced without a null check, so this relies on
        // prepareSourceInternal having run.
        playlistTracker.initialPlaylistLoader.release(null);
        playlistTracker.initialPlaylistLoader = null;
        for (PlaylistBundle bundle : (Collection<PlaylistBundle>) playlistTracker.playlistBundles.values()) {
            bundle.loader.release(null);
        }
        // Pending refresh callbacks are dropped before the handler is nulled and the bundles are
        // cleared, so no queued refresh runs against the emptied bundle map.
        playlistTracker.playlistRefreshHandler.removeCallbacksAndMessages(null);
        playlistTracker.playlistRefreshHandler = null;
        playlistTracker.playlistBundles.clear();
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
