/*
 * Acts as one Parcelable.Creator for many classes, where the type number given at construction (0
 * to 28, anything else meaning ListAnchorState) picks both the array class newArray allocates and
 * the object createFromParcel rebuilds. Many cases hand the parcel to the target's own Parcel
 * constructor; the rest read fields inline in a fixed sequence that has to match the writing side
 * exactly, or every later value is misread. Case 0 instead reads a tagged format: an object header
 * giving the end position, then fields that each start with an int header whose low 16 bits are
 * the field id, so fields may come in any order and unknown ones are skipped.
 */
package unnamed;


import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class MultiParcelableCreator implements Parcelable.Creator {
    /**
     * The same number drives both methods, so the arrays a Parcel builds and the objects it fills
     * them with are of one class.
     */
    public final int type;

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new PolygonBuilder[i];
            case 1:
                return new IntSavedState[i];
            case 2:
                return new ActivityResultRecord[i];
            case 3:
                return new ViewSavedState[i];
            case 4:
                return new DropdownSavedState[i];
            case 5:
                return new BackStackEntryState[i];
            case 6:
                return new BackStackBundle[i];
            case 7:
                return new BadgeConfig[i];
            case 8:
                return new SheetSavedState[i];
            case 9:
                return new CalendarBounds[i];
            case 10:
                return new CheckableSavedState[i];
            case 11:
                return new ChipSavedState[i];
            case 12:
                return new CoordinatorSavedState[i];
            case 13:
                return new CustomViewSavedState[i];
            case 14:
                return new DateSelectionState[i];
            case 15:
                return new PointValidator[i];
            case 16:
                return new DrawerSavedState[i];
            case 17:
                return new DrawerChildSavedState[i];
            case 18:
                return new Metadata[i];
            case 19:
                return new ExtendedSavedState[i];
            case 20:
                return new FabSavedState[i];
            case 21:
                return new FragmentResultState[i];
            case 22:
                return new FragmentArgsState[i];
            case 23:
                return new LaunchedFragmentRecord[i];
            case 24:
                return new FragmentManagerSnapshot[i];
            case 25:
                return new FragmentSnapshot[i];
            case 26:
                return new ImageSavedState[i];
            case 27:
                return new IntentSenderRequest[i];
            case 28:
                return new FreeformFrame[i];
            default:
                return new ListAnchorState[i];
        }
    }

    public MultiParcelableCreator(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // end is the absolute parcel position where this object's data stops; the loop
                // reads fields until the position reaches it.
                int end = AppUtilities.readObjectHeader(parcel);
                int i = 0;
                int i2 = 0;
                // Fields absent from the parcel keep these defaults: null for the two typed lists,
                // zero for numbers and false for flags, while the list for id 3 starts empty
                // rather than null.
                ArrayList latLng = null;
                boolean z = false;
                boolean z2 = false;
                boolean z3 = false;
                float f = 0.0f;
                float f2 = 0.0f;
                int i3 = 0;
                ArrayList patterns = null;
                ArrayList polyline = new ArrayList();
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field id; the
                    // full header is passed on to the AppUtilities readers.
                    switch ((char) header) {
                        case 2:
                            latLng = AppUtilities.readTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            // After readList the position is forced to the field's start plus its
                            // declared size, so the next header is read at the right place
                            // whatever readList consumed; a zero size leaves the list empty.
                            int fieldSize = AppUtilities.readFieldSize(header, parcel);
                            int dataPosition = parcel.dataPosition();
                            if (fieldSize != 0) {
                                parcel.readList(polyline, MultiParcelableCreator.class.getClassLoader());
                                parcel.setDataPosition(dataPosition + fieldSize);
                            }
                            break;
                        case 4:
                            f = AppUtilities.readSafeFloat(header, parcel);
                            break;
                        case 5:
                            i = AppUtilities.readSafeInt(header, parcel);
                            break;
                        case 6:
                            i2 = AppUtilities.readSafeInt(header, parcel);
                            break;
                        case 7:
                            f2 = AppUtilities.readSafeFloat(header, parcel);
                            break;
                        case 8:
                            z = AppUtilities.readSafeBoolean(header, parcel);
                            break;
                        case 9:
                            z2 = AppUtilities.readSafeBoolean(header, parcel);
                            break;
                        // '\n' and '\f' are ids 10 and 12 written as char literals, equivalent to
                        // case 10 and case 12.
                        case '\n':
                            z3 = AppUtilities.readSafeBoolean(header, parcel);
                            break;
                        case 11:
                            i3 = AppUtilities.readSafeInt(header, parcel);
                            break;
                        case '\f':
                            patterns = AppUtilities.readTypedList(parcel, header, StrokePatternItem.CREATOR);
                            break;
                        default:
                            // Unknown ids are skipped rather than rejected, so a parcel carrying
                            // extra fields still reads.
                            AppUtilities.skipField(header, parcel);
                            break;
                    }
                }
                AppUtilities.validateSizeEnd(end, parcel);
                // The constructor arguments follow the field ids 2 through 12 in order, not the
                // order the fields happened to arrive in.
                return new PolygonBuilder(latLng, polyline, f, i, i2, f2, z, z2, z3, i3, patterns);
            case 1:
                IntSavedState intState = new IntSavedState();
                intState.value = parcel.readInt();
                return intState;
            case 2:
                // The result code comes first, then an int flag: non-zero means an Intent follows,
                // zero leaves the Intent null.
                Preconditions3.checkParameterNotNull(parcel, "parcel");
                Intent intent = null;
                int resultCode = parcel.readInt();
                if (parcel.readInt() != 0) {
                    intent = (Intent) Intent.CREATOR.createFromParcel(parcel);
                }
                return new ActivityResultRecord(resultCode, intent);
            case 3:
                return new ViewSavedState(parcel);
            case 4:
                DropdownSavedState dropdownState = new DropdownSavedState(parcel);
                // The saved superclass state is read by the constructor first, then a single byte
                // where any non-zero value turns the flag on.
                dropdownState.showDropdown = parcel.readByte() != 0;
                return dropdownState;
            case 5:
                return new BackStackEntryState(parcel);
            case 6:
                return new BackStackBundle(parcel);
            case 7:
                // Reads five ints, one string, eight more ints and a final int where any non-zero
                // value means visible, in exactly that order.
                BadgeConfig badge = new BadgeConfig();
                badge.alpha = 255;
                badge.number = -1;
                badge.backgroundColor = parcel.readInt();
                badge.textColor = parcel.readInt();
                badge.alpha = parcel.readInt();
                badge.number = parcel.readInt();
                badge.maxCharacterCount = parcel.readInt();
                badge.contentDescription = parcel.readString();
                badge.quantityStringsRes = parcel.readInt();
                badge.exceedsMaxRes = parcel.readInt();
                badge.gravity = parcel.readInt();
                badge.horizontalOffset = parcel.readInt();
                badge.verticalOffset = parcel.readInt();
                badge.horizontalTextOffset = parcel.readInt();
                badge.verticalTextOffset = parcel.readInt();
                badge.extraOffset = parcel.readInt();
                badge.visible = parcel.readInt() != 0;
                return badge;
            case 8:
                return new SheetSavedState(parcel);
            case 9:
                // Read order is start, end, open, validator, but the constructor takes start, end,
                // validator, open, so the two sequences must not be aligned by position.
                CalendarMonth startMonth = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                CalendarMonth endMonth = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                CalendarMonth openMonth = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                PointValidator validator = (PointValidator) parcel.readParcelable(PointValidator.class.getClassLoader());
                return new CalendarBounds(startMonth, endMonth, validator, openMonth);
            case 10:
                return new CheckableSavedState(parcel);
            case 11:
                return new ChipSavedState(parcel);
            case 12:
                return new CoordinatorSavedState(parcel);
            case 13:
                return new CustomViewSavedState(parcel);
            case 14:
                return new DateSelectionState(parcel);
            case 15:
                // The whole object is one long.
                return new PointValidator(parcel.readLong());
            case 16:
                return new DrawerSavedState(parcel);
            case 17:
                return new DrawerChildSavedState(parcel);
            case 18:
                return new Metadata(parcel);
            case 19:
                return new ExtendedSavedState(parcel);
            case 20:
                return new FabSavedState(parcel);
            case 21:
                return new FragmentResultState(parcel);
            case 22:
                return new FragmentArgsState(parcel);
            case 23:
                // Reads a string, then an int.
                LaunchedFragmentRecord launched = new LaunchedFragmentRecord();
                launched.who = parcel.readString();
                launched.requestCode = parcel.readInt();
                return launched;
            case 24:
                FragmentManagerSnapshot snapshot = new FragmentManagerSnapshot();
                // The defaults set here are all overwritten by the reads that follow;
                // createStringArrayList and createTypedArrayList return null for lists written as
                // null, so those fields can end up null.
                snapshot.primaryNavWho = null;
                snapshot.resultKeys = new ArrayList();
                snapshot.resultBundles = new ArrayList();
                snapshot.activeFragments = parcel.createStringArrayList();
                snapshot.addedFragments = parcel.createStringArrayList();
                snapshot.backStackEntries = (BackStackEntryState[]) parcel.createTypedArray(BackStackEntryState.CREATOR);
                snapshot.backStackIndex = parcel.readInt();
                snapshot.primaryNavWho = parcel.readString();
                snapshot.resultKeys = parcel.createStringArrayList();
                snapshot.resultBundles = parcel.createTypedArrayList(BackStackBundle.CREATOR);
                snapshot.launchedFragments = parcel.createTypedArrayList(LaunchedFragmentRecord.CREATOR);
                return snapshot;
            case 25:
                return new FragmentSnapshot(parcel);
            case 26:
                return new ImageSavedState(parcel);
            case 27:
                // Java evaluates arguments left to right, so the optional Intent is read after the
                // required IntentSender and before the two ints, which are read in argument order.
                Preconditions3.checkParameterNotNull(parcel, "inParcel");
                IntentSender intentSender = (IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader());
                Preconditions3.checkNotNull(intentSender);
                return new IntentSenderRequest(intentSender, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 28:
                return new FreeformFrame(parcel);
            default:
                ListAnchorState anchorState = new ListAnchorState();
                anchorState.anchorPosition = parcel.readInt();
                anchorState.anchorOffset = parcel.readInt();
                // Only exactly 1 means true here, unlike case 7 where any non-zero int counts as
                // true.
                anchorState.anchorFromEnd = parcel.readInt() == 1;
                return anchorState;
        }
    }
}
