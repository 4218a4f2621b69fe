/*
 * Binder stub that receives Google Maps listener callbacks as Parcel transactions and routes them
 * to app objects. Each constructor pairs one maps listener descriptor with a type code and a
 * target. zza switches on that type, then on the transaction code, reads the arguments, acts on
 * the target, writes a no-exception reply and returns true. It returns false for codes a type does
 * not handle.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.Toast;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ManualLocationActivity;

public final class MapCallbackStub extends zzb {
    // Selects which maps listener interface this stub serves
    public final int type;
    /**
     * Held as Object and cast inside zza to the class its constructor took, so type and target
     * always have to match.
     */
    public final Object target;

    /**
     * Type codes: 0 marker click, 1 cancelable callback, 2 street view ready, 3 info window click,
     * 4 info window close, 5 camera move started, 6 map click, which zza handles in its default
     * branch.
     */
    public MapCallbackStub(RoomDatabaseHelper roomdatabasehelper) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
        this.type = 4;
        this.target = roomdatabasehelper;
    }

    public MapCallbackStub(AppCallbackAdapter appcallbackadapter) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
        this.type = 3;
        this.target = appcallbackadapter;
    }

    public MapCallbackStub(StreetViewReadyAdapter streetviewreadyadapter) {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
        this.type = 2;
        this.target = streetviewreadyadapter;
    }

    public MapCallbackStub(MultiCallback3 multiCallback3) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
        this.type = 0;
        this.target = multiCallback3;
    }

    public MapCallbackStub(CameraMoveStartedAdapter cameraMoveStartedAdapter) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
        this.type = 5;
        this.target = cameraMoveStartedAdapter;
    }

    public MapCallbackStub(MapClickAdapter mapClickAdapter) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
        this.type = 6;
        this.target = mapClickAdapter;
    }

    public MapCallbackStub(MultiRoleListener multiRoleListener) {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
        this.type = 1;
        this.target = multiRoleListener;
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        switch (this.type) {
            case 0:
                // The int written back follows the maps marker-click rule: 1 means the click is
                // consumed and the map skips its default handling, 0 lets it run.
                if (i == 1) {
                    boolean z;
                    zzah clickedMarker = zzag.zzb(parcel.readStrongBinder());
                    zzc.zzd(parcel);
                    NullChecks.requireNonNull(clickedMarker);
                    MultiCallback3 multiCallback3 = (MultiCallback3) this.target;
                    OrbitManager orbitManager = (OrbitManager) multiCallback3.target;
                    if (orbitManager.customMarker != null) {
                        try {
                            // Markers are matched by comparing zzk() values. A click on the custom
                            // marker calls zzo on it, drops the reference and replies 1 right
                            // away.
                            if (clickedMarker.zzk().equals(orbitManager.customMarker.delegate.zzk())) {
                                orbitManager.customMarker.delegate.zzo();
                                orbitManager.customMarker = null;
                                z = true;
                                parcel2.writeNoException();
                                parcel2.writeInt(z ? 1 : 0);
                                return true;
                            }
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    }
                    // A user-marker click toggles on its tag. With no tag or a tag other than
                    // "visible", it stops following the ISS, calls zzD, tags the marker "visible"
                    // and animates the camera to the marker's zzj() position. Once tagged, it
                    // calls zzn and opens ManualLocationActivity. Any other marker, or no user
                    // marker, replies 0.
                    if (orbitManager.userMarker == null) {
                        z = false;
                    } else {
                        try {
                            if (!clickedMarker.zzk().equals(orbitManager.userMarker.delegate.zzk())) {
                                z = false;
                            } else if (orbitManager.userMarker.getTag() == null || !orbitManager.userMarker.getTag().equals("visible")) {
                                orbitManager.followIss = false;
                                orbitManager.userMarker.delegate.zzD();
                                orbitManager.userMarker.setTag("visible");
                                orbitManager.map.animateCamera(Preconditions3.toCameraUpdate(clickedMarker.zzj()));
                                z = true;
                            } else {
                                orbitManager.userMarker.delegate.zzn();
                                Analytics.getInstance().logRawEvent(orbitManager.activity, "Change location from map");
                                orbitManager.activity.startActivity(new Intent(orbitManager.activity, ManualLocationActivity.class));
                                z = true;
                            }
                        } catch (RemoteException e2) {
                            throw new RuntimeRemoteException(e2);
                        }
                    }
                    parcel2.writeNoException();
                    parcel2.writeInt(z ? 1 : 0);
                    return true;
                }
                return false;
            case 1:
                MultiRoleListener multiRoleListener = (MultiRoleListener) this.target;
                if (i == 1) {
                    ManualLocationActivity manualLocationActivity = (ManualLocationActivity) multiRoleListener.target;
                    // Code 1 additionally shows the location_saved message as a long toast
                    // (duration 1).
                    Toast.makeText(manualLocationActivity, manualLocationActivity.getString(R.string.location_saved), 1).show();
                    // 8 is View.GONE. The close button becomes VISIBLE (0) only when the search
                    // field isn't empty. Code 2 does the same without the toast.
                    manualLocationActivity.progressBar.setVisibility(8);
                    if (!manualLocationActivity.isSearchEmpty()) {
                        manualLocationActivity.closeButton.setVisibility(0);
                    }
                } else if (i != 2) {
                    return false;
                } else {
                    ManualLocationActivity manualLocationActivity = (ManualLocationActivity) multiRoleListener.target;
                    manualLocationActivity.progressBar.setVisibility(8);
                    if (!manualLocationActivity.isSearchEmpty()) {
                        manualLocationActivity.closeButton.setVisibility(0);
                    }
                }
                parcel2.writeNoException();
                return true;
            case 2:
                if (i == 1) {
                    StreetViewReadyAdapter streetViewReadyAdapter = (StreetViewReadyAdapter) this.target;
                    MapDelegate delegate;

                    // A null binder leaves the delegate null. Otherwise a local object is used
                    // directly when the binder implements MapDelegate in this process, and wrapped
                    // as a proxy when it does not.
                    IBinder binder = parcel.readStrongBinder();
                    if (binder == null)
                    {
                        delegate = null;
                    }
                    else {
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                        if (localInterface instanceof MapDelegate) {
                            delegate = (MapDelegate) localInterface;
                        } else {
                            delegate = new MapDelegate(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                        }
                    }

                    zzc.zzd(parcel);
                    DispatchHolderLib dispatchHolder = new DispatchHolderLib(delegate);
                    streetViewReadyAdapter.viewHolder.panorama = dispatchHolder;
                    // The start position is applied only when no request is pending, so a pending
                    // request is not overridden.
                    if (streetViewReadyAdapter.pendingRequest == null) {
                        dispatchHolder.setPosition(streetViewReadyAdapter.startPosition);
                    }
                    parcel2.writeNoException();
                    return true;
                }
                return false;
            case 3: {
                if (i != 1) return false;

                zzah clickedMarker = zzag.zzb(parcel.readStrongBinder());
                zzc.zzd(parcel);
                NullChecks.requireNonNull(clickedMarker);
                AppCallbackAdapter appCallbackAdapter = (AppCallbackAdapter) this.target;
                try {
                    // zzn is called on every clicked marker before the user-marker check.
                    clickedMarker.zzn();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                OrbitManager orbitManager = (OrbitManager) appCallbackAdapter.target;
                try {
                    // Only a click on the user marker's window opens ManualLocationActivity. The
                    // alarm dialog below is independent, so one click can do both.
                    if (orbitManager.userMarker != null && clickedMarker.zzk().equals(orbitManager.userMarker.delegate.zzk())) {
                        Analytics.getInstance().logRawEvent(orbitManager.activity, "Change location from map");
                        orbitManager.activity.startActivity(new Intent(orbitManager.activity, ManualLocationActivity.class));
                    }
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                // With null or empty polylines no dialog appears. Otherwise the camera is locked
                // and the dialog offers the clear-alarm item only when has_custom_pass_alarm is
                // true (default false).
                if (orbitManager.polylines != null && !orbitManager.polylines.isEmpty()) {
                    orbitManager.cameraLocked = true;
                    InsetAlertDialog builder = new InsetAlertDialog(orbitManager.activity, 0);
                    Activity activity = orbitManager.activity;
                    String[] strArray = new String[]{activity.getString(R.string.schedule_alarm), activity.getString(R.string.clear_alarm)};
                    String[] strArray2 = new String[]{activity.getString(R.string.schedule_alarm)};
                    builder.setItems(!AppPreferences.getBooleanPreference(activity, "has_custom_pass_alarm", false) ? strArray2 : strArray, new ActionClickListener2(orbitManager, 5));
                    builder.createDialog().show();
                }
                parcel2.writeNoException();
                return true;
            }
            case 4: {
                if (i != 1) return false;
                zzah closedMarker = zzag.zzb(parcel.readStrongBinder());
                zzc.zzd(parcel);
                NullChecks.requireNonNull(closedMarker);
                OrbitManager orbitManager = (OrbitManager) ((RoomDatabaseHelper) this.target).target;
                // Closing an info window restores following from the follow_iss preference,
                // default true, undoing the stop set by a user-marker click.
                orbitManager.followIss = AppPreferences.getBooleanPreference(orbitManager.activity, "follow_iss", true);
                MapMarker customMarker = orbitManager.customMarker;
                if (customMarker != null) {
                    customMarker.setVisible(false);
                }
                parcel2.writeNoException();
                return true;
            }
            case 5:
                if (i != 1) return false;
                // The int argument is read to move past it but discarded, since
                // onCameraMoveStarted takes no arguments.
                parcel.readInt();
                zzc.zzd(parcel);

                ((CameraMoveStartedAdapter) this.target).onCameraMoveStarted();
                parcel2.writeNoException();
                return true;
            default:
                // Any type outside 0 to 5 lands here, and the constructors give only type 6 to
                // this branch.
                if (i != 1) return false;
                // The LatLng is rebuilt from the parcel through its CREATOR.
                LatLng latLng = (LatLng) zzc.zza(parcel, LatLng.CREATOR);
                zzc.zzd(parcel);
                ((MapClickAdapter) this.target).onMapClick(latLng);
                parcel2.writeNoException();
                return true;
        }
    }
}
