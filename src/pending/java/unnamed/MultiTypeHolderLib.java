// Holds the kinds of MultiTypeHolder that only bundled library code starts (androidx-core content info, CSS parser, coroutine flow, appcompat menu, Glide, ExoPlayer manifest parsing); stays out of the build.
package unnamed;

import com.google.firebase.database.DatabaseReference;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;

import androidx.preference.Preference;

import com.google.android.exoplayer2.ParserException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.AdminListValue;
import com.talnotor.iss_free.entity.TranslatedText;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The value slot holds a different object for each kind, and every interface method casts it to
 * the type its role needs: a sorted entry list, a ContentInfo, a flow, a window delegate,
 * resources, a file or an XML parser factory. Calling a method that belongs to another kind throws
 * ClassCastException.
 */
public final class MultiTypeHolderLib implements CompatContentInfo, SuspendFlow, MenuCallback, DataLoaderFactory, StreamParser, ChannelOpener {
    /**
     * Records which constructor ran. toString is the only place that branches on it, and it prints
     * kinds 1 and 3 specially.
     */
    public final int kind;

    /**
     * value is stored as given, unchecked; its type must match the methods that will be called.
     */
    public MultiTypeHolderLib(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Public and mutable. addItem replaces a null list, and the other methods read the value as it
     * stands.
     */
    public Object value;

    /**
     * Kind 4 gets a concurrent map and kind 12 the parser factory that parse needs. Every other
     * kind starts with null, and kind 1 creates its list on the first addItem.
     */
    public MultiTypeHolderLib(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.value = new ConcurrentHashMap(16);
                return;
            case 12:
                try {
                    this.value = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    // The checked exception is rethrown unchecked, so callers don't have to handle
                    // it.
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            default:
                this.value = null;
                return;
        }
    }

    /**
     * Kind 3 wraps a platform ContentInfo, and getSource, getFlags2, getClip and getContentInfo
     * all read through to it.
     */
    public MultiTypeHolderLib(ContentInfo contentInfo) {
        this.kind = 3;
        // Fails fast with NullPointerException, so a null is never stored.
        contentInfo.getClass();
        this.value = (ContentInfo) contentInfo;
    }

    /**
     * The three arguments go unchanged to whichever wrapper the running API level selects, and
     * kind is 6 either way.
     */
    public MultiTypeHolderLib(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 6;
        // API 25 and up gets InputContentInfoWrapper; older releases get EmojiMetadata.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new InputContentInfoWrapper(uri, clipDescription, uri2);
        } else {
            this.value = new EmojiMetadata(uri, clipDescription, uri2, 23);
        }
    }

    // Keeps the list ordered by the entries' key order
    public final void addItem(SortedEntry entry) {
        // A kind 1 holder with no list yet gets one here, so the first addItem needs no setup.
        if (((ArrayList) this.value) == null) {
            this.value = new ArrayList();
        }
        // Inserts before the first entry with a strictly greater order, so equal orders keep their
        // arrival order. Example: with orders [1, 3, 3], a new 2 goes at index 1 and a new 3 goes
        // at the end.
        for (int i = 0; i < ((ArrayList) this.value).size(); i++) {
            // Only new entries are placed; entries already in the list are never reordered.
            if (((SortedEntry) ((ArrayList) this.value).get(i)).key.order > entry.key.order) {
                ((ArrayList) this.value).add(i, entry);
                return;
            }
        }
        ((ArrayList) this.value).add(entry);
    }

    /**
     * Merges entries one at a time through addItem, so the result stays sorted. A source with no
     * list changes nothing.
     */
    public final void addAllItems(MultiTypeHolderLib multiTypeHolder) {
        if (((ArrayList) multiTypeHolder.value) != null) {
            if (((ArrayList) this.value) == null) {
                // When this holder has no list, the new one is sized to the source, for example 5
                // for five incoming entries.
                this.value = new ArrayList(((ArrayList) multiTypeHolder.value).size());
            }
            ArrayList items = (ArrayList) multiTypeHolder.value;
            int size = items.size();
            int i = 0;
            while (i < size) {
                Object item = items.get(i);
                i++;
                // Each item goes through addItem, so merging n entries into m costs up to n times
                // m comparisons.
                addItem((SortedEntry) item);
            }
        }
    }

    @Override
    public final Object collect(FlowSink flowSink, Continuation2 continuation2) {
        // value must be the source flow. The block collects it into flowSink under a continuation
        // that carries the caller's context.
        CollectBlock collectBlock = new CollectBlock((SourceFlow) this.value, flowSink, null);
        CollectContinuation collectContinuation = new CollectContinuation(continuation2, continuation2.getContext());
        Object invokeSuspendSafely = AppPreferences.invokeSuspendSafely(collectContinuation, collectContinuation, collectBlock);
        // The suspend marker is passed straight up so the caller suspends; a completed collect
        // yields Unit.
        if (invokeSuspendSafely == SuspendMarker.COROUTINE_SUSPENDED) {
            return invokeSuspendSafely;
        }
        return UnitValue1.INSTANCE;
    }

    @Override
    public final void onCloseMenu(MenuPopup menuPopup, boolean z) {
        ((WindowDelegate) this.value).closePanel(menuPopup);
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public final DataLoader build(TranslationHelper translationHelper) {
        // Each build asks translationHelper for a Uri-to-AssetFileDescriptor loader and pairs it
        // with the stored Resources.
        return new ResourceFileLoader((Resources) this.value, translationHelper.getLoader(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public final FileChannel openChannel() throws FileNotFoundException {
        // The stream is not kept, and closing the returned channel also closes it. A missing file
        // throws FileNotFoundException here.
        return new FileInputStream((File) this.value).getChannel();
    }

    @Override
    public final boolean onOpenSubMenu(MenuPopup menuPopup) {
        // value must be a WindowDelegate whose window is set. A window without a callback just
        // skips the notification.
        Window.Callback callback = ((WindowDelegate) this.value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuPopup);
        }
        // Reports the submenu as handled even when the window has no callback.
        return true;
    }

    @Override
    public final Object parse(Uri uri, SourceInputStream sourceInputStream) throws IOException {
        try {
            // The factory built in the kind 12 constructor is shared, and each parse gets its own
            // new parser.
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.value).newPullParser();
            // A null encoding lets the parser detect it from the input.
            newPullParser.setInput(sourceInputStream, (String) null);
            // The URI string is handed to the manifest parser, and the result is cast to
            // StreamManifest.
            return (StreamManifest) new ManifestXmlParser(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            // XML errors surface as ExoPlayer's ParserException, which is an IOException, so they
            // fit this method's signature.
            throw new ParserException(e);
        }
    }

    @Override
    public final ContentInfo getContentInfo() {
        // Returns the stored object itself, so callers see and share the same ContentInfo.
        return (ContentInfo) this.value;
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                ArrayList arrayList = (ArrayList) this.value;
                // A kind 1 holder with no list yet prints as an empty string.
                if (arrayList == null) {
                    return "";
                }
                Iterator it = arrayList.iterator();
                // Each entry is followed by a newline, the last one too, so two entries print as
                // a, newline, b, newline.
                while (it.hasNext()) {
                    sb.append(((SortedEntry) it.next()).toString());
                    sb.append('\n');
                }
                return sb.toString();
            case 3:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                // Every kind other than 1 and 3 uses the default Object text.
                return super.toString();
        }
    }

}
