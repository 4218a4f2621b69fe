/*
 * Decodes binder transactions for IBundleCallback and hands each call to a RemoteResultListener
 * read from the parcel. Code 2 delivers a Bundle, code 3 delivers a string key plus a Bundle, and
 * the descriptor query only writes DESCRIPTOR. Any other code falls back to Binder's default
 * handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackStub extends Binder implements IBundleCallback {
   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel params, Parcel reply, int flags) throws RemoteException {
      String DESCRIPTOR = IBundleCallback.DESCRIPTOR;

      // Calls in Binder's user code range must begin with the interface token; enforceInterface
      // throws if the token does not match.
      if (code >= 1 && code <= 16777215) {
         params.enforceInterface(DESCRIPTOR);
      }

      if (code == 1598968902) {
         reply.writeString(DESCRIPTOR);
         return true;
      } else if (code == 2) {
         RemoteResultListener listener = BinderInterfaces.asResultListener(params.readStrongBinder());
         // A leading int of 0 stands for a null Bundle; any other value means the Bundle data
         // follows.
         Bundle bundle = params.readInt() != 0 ? (Bundle)Bundle.CREATOR.createFromParcel(params) : null;

         listener.onResult(bundle);
         reply.writeNoException();
         return true;
      } else if (code != 3) {
         return super.onTransact(code, params, reply, flags);
      } else {
         RemoteResultListener listener = BinderInterfaces.asResultListener(params.readStrongBinder());
         String key = params.readString();
         Bundle bundle = params.readInt() != 0 ? (Bundle)Bundle.CREATOR.createFromParcel(params) : null;

         listener.onNamedResult(key, bundle);
         reply.writeNoException();
         return true;
      }
   }
}
