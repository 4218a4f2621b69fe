/*
 * Loads an emoji font list for one slot and caches it on disk. It builds a file name from a
 * version prefix, the compat flag, the slot index and whether GlyphChecker reports the probe
 * glyph. Then, while holding loader.lock, it reads that file or builds the list and stores it. If
 * the loader's cache directory does not exist yet, every entry already in cacheDir is deleted
 * before the directory is created, so older entries are cleared. create copies the captured state
 * into a fresh instance for each launch, and invoke runs that copy's body once.
 */
package unnamed;

import kotlin.Unit;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class EmojiFontLoadCoroutine extends CoroutineLambda implements BinaryInvoker {

    public final FactFetcher loader;
    /**
     * index must be valid in both ids and names, because the result reads both arrays at that
     * position.
     */
    public final int[] ids;
    public final String[] names;
    public final int index;
    public final ContextThemeWrapper context;
    public final TypedArray attributes;

    public EmojiFontLoadCoroutine(
            final FactFetcher loader,
            final int pos,
            final ContextThemeWrapper context,
            final TypedArray attributes,
            final int[] ids,
            final String[] names,
            final Continuation2 completion) {
        super(2, completion);

        this.loader = loader;
        this.index = pos;
        this.context = context;
        this.attributes = attributes;
        this.ids = ids;
        this.names = names;
    }

    @Override
    public final Continuation2 create(final Object value, final Continuation2 completion) {
        // value is ignored; the copy shares the same context, attributes and arrays rather than
        // copying them.
        return new EmojiFontLoadCoroutine(
                this.loader,

                this.index,
                this.context,
                this.attributes,
                this.ids,
                this.names,
                completion
        );
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Casts p1 to LaunchScope and p2 to Continuation2, so arguments of any other type throw
        // ClassCastException.
        return ((EmojiFontLoadCoroutine) this.create((LaunchScope) p1, (Continuation2) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);

        final FactFetcher loader = this.loader;
        final int index = this.index;
        final StringBuilder builder = new StringBuilder("emoji.v1.");
        StringBuilderUtils.appendParts(builder, EmojiPickerState.compatEnabled ? 1 : 0, ".", index, ".");
        final String directoryLanguage = builder
                .append(GlyphChecker.hasGlyph("\ud83e\udd71") ? 1 : 0)
                .toString();

        Preconditions3.checkExpressionNotNull(directoryLanguage, "StringBuilder().append(\"\u2026)\n            .toString()");

        final EmojiFontSource res = new EmojiFontSource(this.context, this.attributes, this.index);

        List a;
        // The lock serialises directory cleanup and cache reads and writes across every instance
        // sharing this loader.
        synchronized (loader.lock) {
            final File tempDir = new File((File) loader.cacheDir, (String) loader.cacheName);
            if (!tempDir.exists()) {
                // Remove cached data of other versions before creating the current directory.
                final File[] files = ((File) loader.cacheDir).listFiles();
                if (files != null) {
                    for (File file : files) {
                        Preconditions3.checkExpressionNotNull(file, "it");
                        final WalkOrder direction = WalkOrder.BOTTOM_UP;
                        Preconditions3.checkParameterNotNull(direction, "direction");

                        // Walking bottom-up visits children before their directory, so each
                        // directory is already empty when its delete is attempted; a failed delete
                        // does not stop the walk.
                        Iterator iterator = new FileTreeIterator(new FileTree(file, direction));
                        boolean successful = true;
                        while (iterator.hasNext()) {
                            final File child = (File) iterator.next();
                            if ((child.delete() || !child.exists()) && successful) {
                                successful = true;
                            } else {
                                successful = false;
                            }
                        }
                    }
                }
                tempDir.mkdirs();
            }

            final File tempFile = new File(tempDir, directoryLanguage);
            // A null read means no usable cache, so the list is built from res through
            // loadAndCache.
            a = FactFetcher.readCached(tempFile);
            if (a == null) {
                a = FactFetcher.loadAndCache(tempFile, res);
            }
        }
        // Pairs the slot's id and name with the list from either the cache or a fresh load.
        return new EmojiFontSet(this.ids[index], this.names[index], a);
    }
}
