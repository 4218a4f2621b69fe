/*
 * A client-side Binder proxy that sends a review request to a remote in-app review service as a
 * one-way transaction.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppReviewServiceProxy implements ReviewConnection, IInterface {

    public final IBinder remote;

    public InAppReviewServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void requestReview(String packageName, Bundle bundle, ReviewCallbackBinder reviewCallback)
            throws RemoteException {

        Parcel obtain = Parcel.obtain();
        // The write order must match what the service reads: interface token, package name, a 1
        // marking a present Bundle, the Bundle, then the callback binder. The bundle must be
        // non-null because it is written directly.
        obtain.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        obtain.writeString(packageName);
        int version = ParcelCodec.version;
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(reviewCallback);

        try {
            // Code 2 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so the call returns
            // without waiting. The parcel is recycled even if transact throws.
            this.remote.transact(2, obtain, null, 1);
        } finally {
            obtain.recycle();
        }

    }
}
