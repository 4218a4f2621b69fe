/*
 * Tracks one request to move an owner from its current key to resourceKey, and applies that move
 * when completed. The owner is held only weakly, and its key at construction is kept as the old
 * key. complete() applies the request only if it is still the owner's pending request and its
 * future is not cancelled. It then notifies and releases the old callbacks, posts handler messages
 * describing the change, and installs the new key and callback on the owner. cancel() notifies the
 * callback with 0 and releases it; the two flags make either path run at most once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PendingRequest {
   /**
    * Weak, so a pending request does not keep its owner alive; complete() re-reads it and skips
    * work when it is gone.
    */
   public final WeakReference ownerRef;
   public final RequestCallback callback;
   public final ArrayList extras;
   public final MediaRouteTag fallbackKey;
   public ResultFuture future = null;
   /**
    * The owner's key at construction; old callbacks are only notified if the owner still holds
    * this exact key.
    */
   public final MediaRouteTag oldKey;
   public final MediaRouteTag resourceKey;
   public final int requestId;
   /**
    * Once either flag is set, both cancel() and complete() return without doing anything.
    */
   public boolean delivered = false;
   public boolean cancelled = false;

   public PendingRequest(RequestOwner owner, MediaRouteTag resourceKey, RequestCallback callback, int requestId, MediaRouteTag fallbackKey, ArrayList extras) {
      this.ownerRef = new WeakReference(owner);
      this.resourceKey = resourceKey;
      this.callback = callback;
      this.requestId = requestId;
      this.oldKey = owner.currentKey;
      this.fallbackKey = fallbackKey;
      ArrayList<MediaRouteTag> copy;
      // Copied so that later changes to the caller's list do not reach this request.
      if (extras != null) {
         copy = new ArrayList(extras);
      } else {
         copy = null;
      }

      this.extras = copy;
      // Posted on the owner's handler after 15 seconds
      TaskRunner3Lib timeout = new TaskRunner3Lib(this, 10);
      owner.handler.postDelayed(timeout, 15000L);
   }

   public final void cancel() {
      if (!this.delivered && !this.cancelled) {
         this.cancelled = true;
         RequestCallback callback = this.callback;
         if (callback != null) {
            callback.notifyResult(0);
            callback.release();
         }

      }
   }

   public final void complete() {
      ThreadChecks.checkCallingThread();
      if (this.delivered || this.cancelled) {
         return;
      }

      RequestOwner owner = (RequestOwner)this.ownerRef.get();
      // A request that the owner no longer holds as pending, or whose owner is gone, cancels
      // itself instead of applying.
      if (owner != null && owner.pendingRequest == this) {
         ResultFuture future = this.future;
         if (future != null && future.isCancelled()) {
            this.cancel();
         } else {
            this.delivered = true;
            // Cleared before any callback runs, so the owner no longer sees this request as
            // pending.
            owner.pendingRequest = null;
            RequestOwner current = (RequestOwner)this.ownerRef.get();
            int requestId = this.requestId;
            MediaRouteTag oldKey = this.oldKey;
            // If the owner's key changed since construction, the old-key message and old callback
            // cleanup are skipped.
            if (current != null && current.currentKey == oldKey) {
               // arg1 carries the request id in every message sent from this method.
               Message oldKeyMessage = current.handler.obtainMessage(263, oldKey);
               oldKeyMessage.arg1 = requestId;
               oldKeyMessage.sendToTarget();
               RequestCallback currentCallback = current.currentCallback;
               if (currentCallback != null) {
                  currentCallback.notifyResult(requestId);
                  current.currentCallback.release();
               }

               HashMap<MediaRouteTag, RequestCallback> callbacks = current.callbacks;
               if (!callbacks.isEmpty()) {
                  Iterator<RequestCallback> iterator = callbacks.values().iterator();

                  while (iterator.hasNext()) {
                     RequestCallback entry = iterator.next();
                     entry.notifyResult(requestId);
                     entry.release();
                  }

                  callbacks.clear();
               }

               current.currentCallback = null;
            }

            // The owner is read again, and the new key and callback are installed even when the
            // old-key branch was skipped.
            current = (RequestOwner)this.ownerRef.get();
            if (current != null) {
               MediaRouteTag newKey = this.resourceKey;
               current.currentKey = newKey;
               current.currentCallback = this.callback;
               Handler handler = current.handler;
               // Message 262 pairs the old key with the new one; with a fallback key, 264 pairs
               // the fallback with the new key instead.
               if (this.fallbackKey == null) {
                  Message changedMessage = handler.obtainMessage(262, new KeyPair(oldKey, newKey));
                  changedMessage.arg1 = requestId;
                  changedMessage.sendToTarget();
               } else {
                  Message fallbackMessage = handler.obtainMessage(264, new KeyPair(this.fallbackKey, newKey));
                  fallbackMessage.arg1 = requestId;
                  fallbackMessage.sendToTarget();
               }

               // Callbacks are cleared again after the switch, then the owner's hooks run. Extras
               // go last, onto current.currentKey, which was just set to resourceKey.
               current.callbacks.clear();
               current.onKeyChanged();
               current.refreshState();
               ArrayList extras = this.extras;
               if (extras != null) {
                  current.currentKey.setExtras(extras);
               }

            }
         }
      } else {
         this.cancel();
      }
   }
}
