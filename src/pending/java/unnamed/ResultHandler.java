/*
 * Delivers pending-result callbacks on the looper given to the constructor. postResult queues a
 * callback and its result as message 1, and handleMessage runs the callback on that looper;
 * message 2 instead forces a pending result to fail unless it is already ready.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.base.zau;

public final class ResultHandler extends zau {
   public final void postResult(d45 callback, c45 result) {
      int zad = BasePendingResult.zad;
      Preconditions2.checkNotNull(callback);
      this.sendMessage(this.obtainMessage(1, new Pair(callback, result)));
   }

   @Override
   public final void handleMessage(Message message) {
      int what = message.what;
      Pair pair;
      if(what != 1) {
         if(what != 2) {
            StringBuilder text = new StringBuilder("Don't know how to handle message: ");
            text.append(what);
            Log.wtf("BasePendingResult", text.toString(), new Exception());
         } else {
            ((BasePendingResult)message.obj).forceFailureUnlessReady(Status.i);
         }
      } else {
         pair = (Pair)message.obj;
         d45 callback = (d45)pair.first;
         c45 result = (c45)pair.second;

         // If the callback throws, the result is first handed to BasePendingResult.zal, and then
         // the exception is rethrown on the looper thread.
         try {
            callback.a(result);
         } catch (RuntimeException e) {
            BasePendingResult.zal(result);
            throw e;
         }
      }
   }

   public ResultHandler(Looper looper) {
      super(looper);
   }
}
