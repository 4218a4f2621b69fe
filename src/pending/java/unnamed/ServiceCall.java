/*
 * Sends one of two requests to a connected remote service, each carrying two strings, and ties the
 * caller's TaskCompletionSource to the reply. Kind 0 keeps a single pending task on the client.
 * Other kinds register the task in a map under a fresh request id taken from the client's counter.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;

public final class ServiceCall implements LocationSource {
   public final int kind;
   public final ConfigRequest client;
   public final String arg1;
   public final String arg2;

   @Override
   public final void accept(Object obj, Object obj2) throws RemoteException {
      switch (this.kind) {
         case 0: {
            ServiceClient serviceClient = (ServiceHolder) obj;
            TaskCompletionSource source = (TaskCompletionSource) obj2;
            ConfigRequest config = this.client;
            Preconditions2.checkState("Not connected to device", config.isConnected());
            zza service = (RemoteService) serviceClient.getService();
            Parcel parcel = service.zza();
            parcel.writeString(this.arg1);
            parcel.writeString(this.arg2);
            zzc.zzc(parcel, null);
            // The transaction is sent before the new task is stored; if it throws RemoteException,
            // the previously pending task is left untouched.
            service.zzd(14, parcel);
            // Under the lock, any task still pending is failed with code 2477 before the new one
            // replaces it, so at most one waits at a time.
            synchronized (config.lock) {
               if (config.pendingTask != null) {
                  config.failPendingTask(2477);
               }

               config.pendingTask = source;
            }
            return;
         }
         default: {
            String arg1 = this.arg1;
            String arg2 = this.arg2;
            ServiceClient serviceClient = (ServiceHolder) obj;
            TaskCompletionSource source = (TaskCompletionSource) obj2;
            ConfigRequest config = this.client;
            HashMap pendingRequests = config.pendingRequests;
            // The id is drawn from the counter before the connection check, so each call uses up
            // one id.
            long requestId = config.requestCounter.incrementAndGet();
            Preconditions2.checkState("Not connected to device", config.isConnected());

            try {
               // The source is registered before the transaction so a reply can find it by id. If
               // sending throws RemoteException, the entry is removed by the same boxed Long key
               // and the task fails with that exception instead of staying pending.
               pendingRequests.put(requestId, source);
               zza service = (RemoteService) serviceClient.getService();
               Parcel parcel = service.zza();
               parcel.writeString(arg1);
               parcel.writeString(arg2);
               parcel.writeLong(requestId);
               service.zzd(9, parcel);
            } catch (RemoteException e) {
               pendingRequests.remove(Long.valueOf(requestId));
               source.setException(e);
            }
            return;
         }
      }
   }

   public ServiceCall(ConfigRequest client, String arg1, String arg2, int kind) {
      this.kind = kind;
      this.client = client;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }
}
