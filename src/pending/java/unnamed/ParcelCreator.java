package unnamed;

import android.media.MediaDescription;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v4.media.session.MediaSessionCompat.Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import android.os.Bundle;

import androidx.versionedparcelable.ParcelImpl;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int value) {
        this.type = value;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        RemoteCallback remoteCallback = null;
        PositionSavedState positionSavedState;
        ParcelableVolumeInfo parcelableVolumeInfo;
        Bundle bundleOrNull;

        switch (type) {
            case 0: {
                return new MediaSavedState(parcel);
            }
            case 1: {
                return new MediaBrowserCompat.MediaItem(parcel);
            }
            case 2: {
                return MediaDescriptionCompat.a(MediaDescription.CREATOR.createFromParcel(parcel));
            }
            case 3: {
                return new MediaMetadataCompat(parcel);
            }
            case 4: {
                return new MediaSessionCompat.QueueItem(parcel);
            }
            case 5: {
                Parcelable parcelable = parcel.readParcelable(null);
                return new MediaSessionCompat.Token(parcelable, null);
            }
            case 6: {
                return new DateRangeValidator(parcel);
            }
            case 7: {
                return new ForwardDateValidator(parcel);
            }
            case 8: {
                return CalendarMonth.of(parcel.readInt(), parcel.readInt());
            }
            case 9: {
                return new CalendarBounds(parcel);
            }
            case 10: {
                positionSavedState = new PositionSavedState(parcel);
                positionSavedState.position = parcel.readInt();
                return positionSavedState;
            }
            case 11: {
                ParcelImpl parcelImpl = new ParcelImpl(parcel);
                return parcelImpl;
            }
            case 12: {
                parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.b = parcel.readInt();
                parcelableVolumeInfo.d = parcel.readInt();
                parcelableVolumeInfo.e = parcel.readInt();
                parcelableVolumeInfo.f = parcel.readInt();
                parcelableVolumeInfo.c = parcel.readInt();
                return parcelableVolumeInfo;
            }
            case 13: {
                return new PlaybackCustomAction(parcel);
            }
            case 14: {
                return new PlaybackStateCompat(parcel);
            }
            case 15: {
                return new ProgressSavedState(parcel);
            }
            case 16: {
                return new RangeSavedState(parcel);
            }
            case 17: {
                return new RecyclerSavedState(parcel);
            }
            case 18: {
                return new ResultParcel(parcel);
            }
            case 19: {
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            }
            case 20: {
                bundleOrNull = null;
                int headerEnd = AppUtilities.readObjectHeader(parcel);

                while (parcel.dataPosition() < headerEnd) {
                    int fieldHeader = parcel.readInt();
                    // Only field id 2 (the bundle) is read; other fields are skipped
                    if ((char)fieldHeader != '\u0002') {
                        AppUtilities.skipField(fieldHeader, parcel);
                        continue;
                    }
                    bundleOrNull = AppUtilities.readBundle(fieldHeader, parcel);
                }

                AppUtilities.ensureAtEnd(headerEnd, parcel);
                return new BundleWrapper(bundleOrNull);
            }
            case 21: {
                CallbackParcel callbackParcel = new CallbackParcel();
                IBinder binder = parcel.readStrongBinder();
                int version = CallbackParcelInfo.VERSION;
                if (binder == null) {
                    remoteCallback = null;
                } else {
                    IInterface iInterface = binder.queryLocalInterface(RemoteCallback.DESCRIPTOR);
                    if (iInterface != null && iInterface instanceof RemoteCallback) {
                        remoteCallback = (RemoteCallback) iInterface;
                    } else {
                        RemoteCallbackProxy proxy = new RemoteCallbackProxy();
                        proxy.remote = binder;
                        remoteCallback = proxy;
                    }
                }

                callbackParcel.callback = remoteCallback;
                return callbackParcel;
            }
            case 22: {
                return new SearchSavedState(parcel);
            }
            case 23: {
                return new SliderSavedState(parcel);
            }
            case 24: {
                return new EmptySavedState();
            }
            case 25: {
                return new TabSavedState(parcel);
            }
            case 26: {
                SpanGapItem spanGapItem = new SpanGapItem();
                spanGapItem.position = parcel.readInt();
                spanGapItem.gapDirection = parcel.readInt();
                spanGapItem.hasUnwantedGapAfter = parcel.readInt() == 1;
                int arrayLength = parcel.readInt();
                if (arrayLength > 0) {
                    int[] array = new int[arrayLength];
                    spanGapItem.gapPerSpan = array;
                    parcel.readIntArray(array);
                }

                return spanGapItem;
            }
            case 27: {
                StaggeredSavedState staggeredState = new StaggeredSavedState();
                staggeredState.anchorPosition = parcel.readInt();
                staggeredState.visibleAnchorPosition = parcel.readInt();
                int arrayLength = parcel.readInt();
                staggeredState.spanOffsetsSize = arrayLength;
                if (arrayLength > 0) {
                    int[] array = new int[arrayLength];
                    staggeredState.spanOffsets = array;
                    parcel.readIntArray(array);
                }

                int arrayLength2 = parcel.readInt();
                staggeredState.spanLookupSize = arrayLength2;
                if (arrayLength2 > 0) {
                    int[] array = new int[arrayLength2];
                    staggeredState.spanLookup = array;
                    parcel.readIntArray(array);
                }

                staggeredState.reverseLayout = parcel.readInt() == 1;
                staggeredState.anchorLayoutFromEnd = parcel.readInt() == 1;
                staggeredState.lastLayoutRtl = parcel.readInt() == 1;
                staggeredState.fullSpanItems = parcel.readArrayList(SpanGapItem.class.getClassLoader());
                return staggeredState;
            }
            case 28: {
                return new ViewPagerSavedState(parcel);
            }
            default: {
                return new TimeRange(parcel.readLong(), parcel.readLong());
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new MediaSavedState[size];
            case 1:
                return new MediaBrowserCompat.MediaItem[size];
            case 2:
                return new MediaDescriptionCompat[size];
            case 3:
                return new MediaMetadataCompat[size];
            case 4:
                return new MediaSessionCompat.QueueItem[size];
            case 5:
                return new MediaSessionCompat.Token[size];
            case 6:
                return new DateRangeValidator[size];
            case 7:
                return new ForwardDateValidator[size];
            case 8: {
                return new CalendarMonth[size];
            }
            case 9:
                return new CalendarBounds[size];
            case 10: {
                return new PositionSavedState[size];
            }
            case 11:
                return new ParcelImpl[size];
            case 12: {
                return new ParcelableVolumeInfo[size];
            }
            case 13:
                return new PlaybackCustomAction[size];
            case 14: {
                return new PlaybackStateCompat[size];
            }
            case 15:
                return new ProgressSavedState[size];
            case 16:
                return new RangeSavedState[size];
            case 17: {
                return new RecyclerSavedState[size];
            }
            case 18:
                return new ResultParcel[size];
            case 19: {
                return new RatingCompat[size];
            }
            case 20:
                return new BundleWrapper[size];
            case 21: {
                return new CallbackParcel[size];
            }
            case 22:
                return new SearchSavedState[size];
            case 23: {
                return new SliderSavedState[size];
            }
            case 24:
                return new EmptySavedState[size];
            case 25: {
                return new TabSavedState[size];
            }
            case 26:
                return new SpanGapItem[size];
            case 27: {
                return new StaggeredSavedState[size];
            }
            case 28:
                return new ViewPagerSavedState[size];
            default:
                return new TimeRange[size];
        }
    }
}
