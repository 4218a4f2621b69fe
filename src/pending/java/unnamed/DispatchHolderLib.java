/*
 * Holds one of many unrelated callback and value roles, with kind and target's runtime type
 * deciding which methods apply; each method casts target to its expected type, so calling one on
 * an object built for another role throws ClassCastException. For kind 19 target is an EnumMap
 * from ConfigKey to SourceStatus that setStatus and setStatusFromCode fill, toString writes as a
 * marker plus one code per key, and fromBitString reads back. Kind 15 wraps a map delegate for
 * remote calls, the menu callbacks update a NavigationState and forward to its callback, and the
 * chat methods refresh dialog fragments and message views.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.activies.UserArchivedGalleryActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.entity.ArtemisCrewMember;
import com.talnotor.iss_free.entity.ArtemisManifestSnapshot;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.FlaggedMessagesValue;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.TranslatedText;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.fragments.ShowChatContactsDialogFragment;
import com.talnotor.iss_free.tv.TvMainActivity;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import j$.util.DesugarTimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Set;

// Holds the DispatchHolder kinds that only bundled library code starts (maps street view, consent state, menus, flows, ad loading); stays out of the build.
public class DispatchHolderLib implements MenuCallback, ObjectFactory, ValueSource, FlowSource, AdLoadListener, ErrorListener {
    /**
     * Its type depends on the role: a HashMap for putSanitizedMap, an EnumMap for the ConfigKey
     * methods, a MapDelegate for the street view calls, a NavigationState for the menu callbacks,
     * a FetchCallback for onError and a TranslationHolder for onTranslated, among others.
     */
    public Object target;
    /**
     * Only toString gives a kind its own branch; the other methods rely on target's type alone.
     */
    public final int kind;

    /**
     * Stores any target for any kind without checks, so the caller must pair them to match the
     * methods that will run.
     */
    public DispatchHolderLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Builds the target itself: kind 7 a helper chosen by platform release, kind 19 an empty
     * ConfigKey map that toString writes as all UNSET, and any other kind an empty HashMap for
     * putSanitizedMap.
     */
    public DispatchHolderLib(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                // The API 24+ implementation is used when available; older releases get
                // PlatformBridge(22).
                if (Build.VERSION.SDK_INT >= 24) {
                    // Both choices are stored as Object, so callers cast target to whichever one
                    // the running release produced.
                    this.target = new Api24Impl();
                    return;
                } else {
                    this.target = new PlatformBridge(22);
                    return;
                }
            case 19:
                this.target = new EnumMap(ConfigKey.class);
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    /**
     * Kind 15, the form fetchPosition, fetchCamera and setRemoteLabel expect.
     */
    public DispatchHolderLib(MapDelegate mapDelegate) {
        this.kind = 15;
        // Fails fast on a null delegate instead of at the first remote call.
        Preconditions2.checkNotNull(mapDelegate, "delegate");
        this.target = mapDelegate;
    }

    public DispatchHolderLib(InputStream inputStream) {
        this.kind = 8;
        Preconditions3.checkNotNull(inputStream, "stream");
        // Fails fast on a null stream. Reading goes through StreamSource with default options.
        this.target = new StreamSource(inputStream, StreamOptions.DEFAULT);
    }

    public DispatchHolderLib(EnumMap enumMap) {
        this.kind = 19;
        // Copies into a fresh EnumMap, so later changes to the caller's map do not reach this
        // holder, and changes here do not reach the caller's map.
        EnumMap enumMap2 = new EnumMap(ConfigKey.class);
        this.target = enumMap2;
        enumMap2.putAll(enumMap);
    }

    public DispatchHolderLib(FetchCallback fetchCallback, String str) {
        // Only the callback is kept; the string argument is not stored.
        this.kind = 20;
        this.target = fetchCallback;
    }

    /**
     * Overwrites any earlier status for the key; EnumMap accepts a null value, and toString then
     * writes that key as UNSET.
     */
    public void setStatus(ConfigKey configKey, SourceStatus sourceStatus) {
        ((EnumMap) this.target).put(configKey, sourceStatus);
    }

    /**
     * Queries the delegate and returns a new StreetViewLocation built from the reply through its
     * CREATOR.
     */
    public StreetViewLocation fetchPosition() {
        try {
            zza zzaVar = (zza) ((MapDelegate) this.target);
            // The transaction code passed to zzJ or zzc selects the remote call, so it must match
            // the delegate's interface.
            Parcel zzJ = zzaVar.zzJ(14, zzaVar.zza());
            StreetViewLocation streetViewLocation = (StreetViewLocation) zzc.zza(zzJ, StreetViewLocation.CREATOR);
            // The reply parcel is recycled once the value has been read from it.
            zzJ.recycle();
            return streetViewLocation;
        } catch (RemoteException e) {
            // Wrapped as an unchecked RuntimeRemoteException, so callers see no checked exception.
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Copies every entry into the target HashMap and overwrites existing keys. Stored values end
     * up only as null, boxed scalars, String, or arrays of those, because primitive arrays are
     * boxed element by element.
     */
    public void putSanitizedMap(HashMap hashMap) {
        // Keys are cast to String, so a map with any other key type throws ClassCastException at
        // that entry, after earlier entries were already stored.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            // A null value is stored as a null entry rather than skipped, replacing any earlier
            // value for the key.
            if (value == null) {
                ((HashMap) this.target).put(str, null);
            } else {
                // The class is compared exactly. Matching values, boxed arrays included, are
                // stored by reference, so later writes to a caller's Integer[] show through here.
                Class<?> cls = value.getClass();
                // Boxed primitives, String and their boxed arrays are stored as they are. Short,
                // Character, short[] and char[] are not listed here, so they reach the exception
                // below.
                if (cls == Boolean.class || cls == Byte.class || cls == Integer.class || cls == Long.class || cls == Float.class || cls == Double.class || cls == String.class || cls == Boolean[].class || cls == Byte[].class || cls == Integer[].class || cls == Long[].class || cls == Float[].class || cls == Double[].class || cls == String[].class) {
                    ((HashMap) this.target).put(str, value);
                } else {
                    // One index is shared by the copy loops. Only one branch runs per entry, so it
                    // always starts at 0.
                    int length = 0;
                    if (cls == boolean[].class) {
                        boolean[] zArr = (boolean[]) value;
                        String tag = ArrayTypeNames.TAG;
                        // A new boxed array of the same length replaces the primitive one, so the
                        // stored value never shares the caller's array.
                        Boolean[] boolArr = new Boolean[zArr.length];
                        for (int i2 = 0; i2 < zArr.length; i2++) {
                            boolArr[i2] = Boolean.valueOf(zArr[i2]);
                        }
                        ((HashMap) this.target).put(str, boolArr);
                    } else if (cls == byte[].class) {
                        byte[] bArr = (byte[]) value;
                        String tag2 = ArrayTypeNames.TAG;
                        Byte[] bArr2 = new Byte[bArr.length];
                        while (length < bArr.length) {
                            bArr2[length] = Byte.valueOf(bArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, bArr2);
                    } else if (cls == int[].class) {
                        // Worked example: int[]{4, 5} is stored as a new Integer[]{4, 5}, and an
                        // empty int[] becomes an empty Integer[].
                        int[] iArr = (int[]) value;
                        String tag3 = ArrayTypeNames.TAG;
                        Integer[] numArr = new Integer[iArr.length];
                        while (length < iArr.length) {
                            numArr[length] = Integer.valueOf(iArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, numArr);
                    } else if (cls == long[].class) {
                        long[] jArr = (long[]) value;
                        String tag4 = ArrayTypeNames.TAG;
                        Long[] lArr = new Long[jArr.length];
                        while (length < jArr.length) {
                            lArr[length] = Long.valueOf(jArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, lArr);
                    } else if (cls == float[].class) {
                        float[] fArr = (float[]) value;
                        String tag5 = ArrayTypeNames.TAG;
                        Float[] fArr2 = new Float[fArr.length];
                        while (length < fArr.length) {
                            fArr2[length] = Float.valueOf(fArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, fArr2);
                    } else if (cls == double[].class) {
                        double[] dArr = (double[]) value;
                        String tag6 = ArrayTypeNames.TAG;
                        Double[] dArr2 = new Double[dArr.length];
                        while (length < dArr.length) {
                            dArr2[length] = Double.valueOf(dArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, dArr2);
                    } else {
                        // Entries handled earlier in the loop stay in the map when this throws, so
                        // a failed call can leave the map partly updated.
                        throw new IllegalArgumentException("Key " + str + " has invalid type " + cls);
                    }
                }
            }
        }
    }

    /**
     * Same request, read and recycle sequence as fetchPosition, with 10 in place of 14 and
     * StreetViewPanoramaCamera.CREATOR for the reply.
     */
    public StreetViewPanoramaCamera fetchCamera() {
        try {
            zza zzaVar = (zza) ((MapDelegate) this.target);
            Parcel zzJ = zzaVar.zzJ(10, zzaVar.zza());
            StreetViewPanoramaCamera streetViewPanoramaCamera = (StreetViewPanoramaCamera) zzc.zza(zzJ, StreetViewPanoramaCamera.CREATOR);
            // Recycled only after the camera has been read, since reading needs the parcel's data.
            zzJ.recycle();
            return streetViewPanoramaCamera;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Writes the label into the request parcel before sending it; unlike the two fetch methods, no
     * reply is read or recycled here.
     */
    public void setRemoteLabel(String str) {
        try {
            zza zzaVar = (zza) ((MapDelegate) this.target);
            Parcel zza = zzaVar.zza();
            zza.writeString(str);
            zzaVar.zzc(11, zza);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    // Maps a numeric source code to its status; unknown codes stay UNSET.
    public void setStatusFromCode(ConfigKey configKey, int i) {
        // Worked example: code 30 stores INITIALIZATION while 7 stores UNSET; either replaces the
        // key's earlier status.
        SourceStatus sourceStatus;
        // Both -20 and 0 map to API; -10 maps to MANIFEST and 30 to INITIALIZATION.
        if (i != -20) {
            if (i != -10) {
                if (i != 0) {
                    if (i != 30) {
                        sourceStatus = SourceStatus.UNSET;
                    } else {
                        sourceStatus = SourceStatus.INITIALIZATION;
                    }
                } else {
                    sourceStatus = SourceStatus.API;
                }
            } else {
                sourceStatus = SourceStatus.MANIFEST;
            }
        } else {
            sourceStatus = SourceStatus.API;
        }
        ((EnumMap) this.target).put(configKey, sourceStatus);
    }

    // The leading '1' marks the format; each following char encodes one key's status.
    public static DispatchHolderLib fromBitString(String str) {
        // Filled only on the accepted path; rejected input returns a fresh holder instead.
        EnumMap enumMap = new EnumMap(ConfigKey.class);
        // Worked example: with three keys, "123" (length 3) or "0abc" is rejected and yields an
        // empty map that toString writes as all UNSET, while "1abcXYZ" is accepted and its chars
        // past the last key are ignored. An empty string fails the length test before charAt(0)
        // runs.
        if (str.length() <= ConfigKey.values().length || str.charAt(0) != '1') {
            return new DispatchHolderLib(19);
        }
        // Index 0 holds the format marker, so key n is read from char n+1; with three keys, "1xyz"
        // gives the first key 'x', the second 'y' and the third 'z'.
        int i = 1;
        for (ConfigKey configKey : ConfigKey.values()) {
            // Each char goes through SourceStatus.fromCode, the reader for the codes toString
            // writes with toCode.
            enumMap.put(configKey, SourceStatus.fromCode(str.charAt(i)));
            i++;
        }
        // The EnumMap constructor copies this map again, so the local map is not shared with the
        // holder.
        return new DispatchHolderLib(enumMap);
    }

    /**
     * The close is passed on with the same popup and flag even after the root was closed, and is
     * dropped when no callback is set.
     */
    @Override
    public void onCloseMenu(MenuPopup menuPopup, boolean z) {
        // A submenu popup closes its whole root menu, with false, before the callback is told.
        if (menuPopup instanceof PlayerViewBase) {
            ((PlayerViewBase) menuPopup).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((NavigationState) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menuPopup, z);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuPopup menuPopup) {
        NavigationState navigationState = (NavigationState) this.target;
        // The root popup itself is not treated as a submenu, and the callback is not called for
        // it.
        if (menuPopup == navigationState.menu) {
            return false;
        }
        // The submenu's item id is recorded before forwarding. With no callback the result is
        // false.
        navigationState.openSubMenuId = ((PlayerViewBase) menuPopup).item.itemId;
        // openSubMenuId is set even when no callback exists, and any popup other than the root
        // must be a PlayerViewBase, or the cast above throws ClassCastException.
        MenuCallback callback = navigationState.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menuPopup);
        }
        return false;
    }

    @Override
    public Object getValue() {
        // target must be a StateFlowHolder, since it is cast to that class; both methods delegate
        // without changing arguments or results.
        return ((StateFlowHolder) ((FlowWrapper) this.target)).getValue();
    }

    @Override
    public Object collect(ValueCollector collector, ResumeCallback callback) {
        return ((StateFlowHolder) ((FlowWrapper) this.target)).collect(collector, callback);
    }

    @Override
    public Object create() {
        // Builds a new SessionResult on each call from the request's current sessionId and
        // sessionState, so later changes to the request show in later results.
        DetectionRequest detectionRequest = (DetectionRequest) this.target;
        return new SessionResult((SessionId) detectionRequest.sessionId, (SessionState) detectionRequest.sessionState);
    }

    /**
     * Every error is reported to the callback with true, the status and the body; the url,
     * exception-free headers and map are not passed on.
     */
    @Override
    public void onError(String str, int i, IOException iOException, byte[] bArr, Map map) {
        ((FetchCallback) this.target).onResult(true, i, iOException, bArr);
    }

    /**
     * target must be a PendingTask2Lib whose primary is the ScarAdLoader, secondary the LoadedAd
     * and tertiary the AdConfig, matching the casts below.
     */
    @Override
    public void onAdLoaded() {
        // Stores the loaded ad under its config id in the loader's concurrent map. A later load
        // with the same id replaces the earlier entry.
        PendingTask2Lib pendingTask2 = (PendingTask2Lib) this.target;
        ((ConcurrentHashMap) ((ScarAdLoader) pendingTask2.primary).loadedAds).put(((AdConfig) pendingTask2.tertiary).id, (LoadedAd) pendingTask2.secondary);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 19:
                // Writes the marker '1' and then one code per ConfigKey in declaration order, so
                // the result always has key count + 1 chars; keys missing from the map are written
                // as UNSET. fromBitString reads this layout back by position, so reordering or
                // inserting ConfigKey constants changes how strings written earlier are read.
                StringBuilder sb = new StringBuilder("1");
                for (ConfigKey configKey : ConfigKey.values()) {
                    SourceStatus sourceStatus = (SourceStatus) ((EnumMap) this.target).get(configKey);
                    if (sourceStatus == null) {
                        sourceStatus = SourceStatus.UNSET;
                    }
                    sb.append(SourceStatus.toCode(sourceStatus));
                }
                // Worked example: with two keys and only the second stored, the result is 1, then
                // UNSET's code, then the second key's code.
                return sb.toString();
            default:
                // Every other kind prints Object's default class-and-hash text.
                return super.toString();
        }
    }

    // Moved from DispatchHolder: what nothing in the tree starts there, the chat contacts dialog's
    // read (the default kind of onCancelled and onDataChange) and the translation of a flagged
    // message in the violations dialog (onTranslated).
    public void onContactsCancelled(DatabaseError databaseError) {
        // Only a default branch exists, so every kind runs it and target must be the contacts
        // dialog fragment.
        switch (this.kind) {
            default:
                // The warning carries the database error as an exception, so its stack trace is
                // logged.
                Log.w("ShowChatContactsDialog", "Failed to read value.", databaseError.toException());
                ShowChatContactsDialogFragment showChatContactsDialogFragment = (ShowChatContactsDialogFragment) this.target;
                // The toast is shown only when no contacts are loaded yet. Any exception from it
                // is swallowed so the count and progress updates below still run.
                if (showChatContactsDialogFragment.contacts.isEmpty()) {
                    try {
                        Toast.makeText(showChatContactsDialogFragment.i(), showChatContactsDialogFragment.p(R.string.feature_unavailable), 1).show();
                    } catch (Exception unused) {
                    }
                }
                // The count shows whatever contacts an earlier successful read left in the list,
                // which may be zero.
                showChatContactsDialogFragment.countTextView.setText(String.format(showChatContactsDialogFragment.countFormat, Integer.valueOf(showChatContactsDialogFragment.contacts.size())));
                // 8 is View.GONE.
                showChatContactsDialogFragment.progressView.setVisibility(8);
                return;
        }
    }

    public void onContactsDataChange(DataSnapshot dataSnapshot) {
        // Same as onContactsCancelled: every kind runs the default branch with the contacts dialog
        // fragment as target.
        switch (this.kind) {
            default:
                ShowChatContactsDialogFragment showChatContactsDialogFragment = (ShowChatContactsDialogFragment) this.target;
                try {
                    // Contacts are replaced, not appended. If anything throws, it is reported and
                    // the count and progress updates are skipped.
                    showChatContactsDialogFragment.contacts.clear();
                    Iterator contactIterator = dataSnapshot.getChildren().iterator();
                    while (contactIterator.hasNext()) {
                        // Each child is converted to ChatContactValue by the Firebase mapper; a
                        // failed conversion throws into the catch below, leaving the list partly
                        // filled.
                        ChatContactValue chatContactValue = ((DataSnapshot) contactIterator.next()).getValue(ChatContactValue.class);
                        showChatContactsDialogFragment.contacts.add(chatContactValue);
                    }
                    // Runs after the list is rebuilt from this snapshot, so it sees every contact
                    // just read.
                    ChatContacts.loadContacts(AppPreferences.getLastLoginOnDevice(showChatContactsDialogFragment.getContext()), showChatContactsDialogFragment.contacts);
                    TextView textView = showChatContactsDialogFragment.countTextView;
                    String str7 = showChatContactsDialogFragment.countFormat;
                    textView.setText(String.format(str7, Integer.valueOf(showChatContactsDialogFragment.contacts.size())));
                    showChatContactsDialogFragment.progressView.setVisibility(8);
                    showChatContactsDialogFragment.contacts.isEmpty();
                    return;
                } catch (Exception e2) {
                    // On failure the progress view stays as it was and the count is not updated.
                    CrashReporter.getInstance().report(e2);
                    return;
                }
        }
    }

    public void onTranslated(TranslatedText translatedText) {
        // target is a TranslationHolder carrying the fragment, the flagged message, the view
        // holder and the oldStyle flag, each cast to its expected type here.
        TranslationHolder translationHolder = (TranslationHolder) this.target;
        boolean z = translationHolder.oldStyle;
        ChatViolationsDialogFragment chatViolationsDialogFragment = (ChatViolationsDialogFragment) translationHolder.fragment;
        FlaggedMessagesValue flagedMessages = (FlaggedMessagesValue) translationHolder.flaggedMessage;
        MessageViewHolder messageViewHolder = (MessageViewHolder) translationHolder.viewHolder;
        try {
            // With no translation, the original text is bound again. The toggle is made clickable
            // on both paths.
            if (translatedText == null) {
                // The message's translated state is not toggled on this path.
                Preconditions3.bindMessageText(messageViewHolder, flagedMessages.getMessage(), false);
                messageViewHolder.toggleTranslateTextView.setClickable(true);
                return;
            }
            String translatedText2 = translatedText.getTranslatedText();
            // The message's translated state is toggled first, so the description, label and time
            // below read the updated source language.
            flagedMessages.getMessage().toggleTranslatedText(translatedText2, translatedText.getSoruceLanguage());
            String description = IssLiveUtils.getOriginalLabel(chatViolationsDialogFragment.getContext(), flagedMessages.getMessage().getSourceLanguage(), z);
            messageViewHolder.toggleTranslateTextView.setContentDescription(description);
            View view = messageViewHolder.toggleTranslateTextView;
            if (view instanceof TextView) {
                ((TextView) view).setText(IssLiveUtils.getShortTitle(chatViolationsDialogFragment.getContext(), flagedMessages.getMessage().getSourceLanguage(), z));
            }
            messageViewHolder.toggleTranslateTextView.setClickable(true);
            // The shared binder runs first and the fragment's own binder second, so the fragment's
            // version is the last one applied.
            Preconditions3.bindMessageText(messageViewHolder, flagedMessages.getMessage(), false);
            ChatViolationsDialogFragment.bindMessageText(chatViolationsDialogFragment, messageViewHolder, flagedMessages.getMessage());
            if (messageViewHolder.timeTextView != null) {
                // oldStyle chooses between the two time formats and is also passed to the toggle
                // text and the translated-from label.
                messageViewHolder.timeTextView.setText(z ? flagedMessages.getMessage().getFormattedTime(chatViolationsDialogFragment.getContext()) : flagedMessages.getMessage().getFormattedTimeForNewStyleWithLanguage(chatViolationsDialogFragment.getContext()));
            }
            // Runs last, so the label reflects the source language set by the toggle above.
            ActivityUtils.showTranslatedFromLabel(messageViewHolder.translatedFromLabel, flagedMessages.getMessage(), chatViolationsDialogFragment.getContext(), z);
        } catch (Exception e) {
            // Any failure is reported and not rethrown; a throw before a setClickable call leaves
            // the toggle's clickable state unchanged.
            CrashReporter.getInstance().report(e);
        }
    }
}
