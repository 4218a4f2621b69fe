/*
 * Binder stub that receives calls for the ICastConnectionController interface and forwards them to
 * a CastConnectionController. It reads each transaction's arguments from the incoming parcel. When
 * the controller's device state exists and is connected, it turns the call into a task on that
 * device client, tagged with a method key. Every handled code writes "no exception" to the reply
 * even when nothing was sent.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

public final class CastConnectionControllerStub extends zzb implements CastConnectionListener {
    public final CastConnectionController controller;

    public CastConnectionControllerStub(final CastConnectionController connectController) {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
        this.controller = connectController;
    }

    @Override
    public final boolean zza(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        final CastConnectionController connectController = this.controller;
        if (n != 1) {
            // Code 2 reads a string and optional CastLaunchOptions and issues method 8406, with
            // ConnectionTaskListener 0 watching the result.
            if (n == 2) {
                final String string = parcel.readString();
                final CastLaunchOptions launchOptions = (CastLaunchOptions) zzc.zza(parcel, CastLaunchOptions.CREATOR);
                zzc.zzb(parcel);
                final CastDeviceState deviceState = connectController.deviceState;
                // When the device is absent or disconnected, the request is dropped silently but
                // the transaction still reports success.
                if (deviceState != null && deviceState.isConnected()) {
                    final CastApiClient deviceState2 = connectController.deviceState;
                    final TaskCallBuilder builder = TaskCalls.builder();
                    builder.call = new MultiHandler(deviceState2, string, launchOptions, false, 16);
                    builder.methodKey = 8406;
                    deviceState2.doWrite(builder.build()).addOnCompleteListener(new ConnectionTaskListener(this, 0));
                }
                parcel2.writeNoException();
                return true;
            }
            // Code 3 reads one string and issues method 8409 with no completion listener attached.
            if (n == 3) {
                final String string2 = parcel.readString();
                zzc.zzb(parcel);
                final CastDeviceState deviceState3 = connectController.deviceState;
                if (deviceState3 != null && deviceState3.isConnected()) {
                    final CastApiClient deviceState4 = connectController.deviceState;
                    final TaskCallBuilder builder = TaskCalls.builder();
                    builder.call = new MultiRoleHolderLib(deviceState4, string2, false, 18);
                    builder.methodKey = 8409;
                    deviceState4.doWrite(builder.build());
                }
                parcel2.writeNoException();
                return true;
            }
            // Code 4 hands an integer status code straight to the controller's static handler,
            // whatever the connection state.
            if (n == 4) {
                final int int1 = parcel.readInt();
                zzc.zzb(parcel);
                CastConnectionController.handleStatusCode(connectController, int1);
                parcel2.writeNoException();
                return true;
            }
            if (n != 5) {
                return false;
            }
            // Reports the implemented interface version
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
            return true;
        }
        else {
            // Code 1 reads two strings and issues method 8407, with ConnectionTaskListener 1
            // watching the result.
            final String string3 = parcel.readString();
            final String string4 = parcel.readString();
            zzc.zzb(parcel);
            final CastDeviceState deviceState5 = connectController.deviceState;
            if (deviceState5 != null && deviceState5.isConnected()) {
                final CastDeviceState deviceState6 = connectController.deviceState;
                final TaskCallBuilder builder = TaskCalls.builder();
                builder.call = new ServiceCall(deviceState6, string3, string4, 0);
                builder.methodKey = 8407;
                deviceState6.doWrite(builder.build()).addOnCompleteListener(new ConnectionTaskListener(this, 1));
            }
            parcel2.writeNoException();
            return true;
        }
    }
}
