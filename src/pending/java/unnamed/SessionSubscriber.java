/*
 * Receives the outcome of a metadata load for an EmojiCompat instance. A failure is forwarded to
 * notifyLoadFailed; a success stores the metadata, builds a FactFetcher around it and wakes
 * waiting listeners.
 */
package unnamed;


import androidx.emoji2.text.EmojiCompat;
import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SessionSubscriber extends CoroutineUtils {
   public final EmojiCompatHelper holder;

   public SessionSubscriber(EmojiCompatHelper holder) {
      this.holder = holder;
   }

   public final void onError(Throwable error) {
      ((EmojiCompat)this.holder.emojiCompat).notifyLoadFailed(error);
   }

   public final void onSuccess(IssRenderHost metadata) {
      EmojiCompatHelper holder = this.holder;
      holder.metadata = metadata;
      // From API 34 the last argument is an empty int set, below it a default executor.
      holder.callback = new FactFetcher((IssRenderHost)holder.metadata, ((EmojiCompat)((EmojiCompat)holder.emojiCompat)).appContext, ((EmojiCompat)((EmojiCompat)holder.emojiCompat)).emojiSpanConfig, Build.VERSION.SDK_INT >= 34 ? EmptySets.emptyIntArraySet() : Preconditions2.defaultExecutor());
      EmojiCompat manager = (EmojiCompat)holder.emojiCompat;
      // Listeners are moved out under the write lock and the pending list is cleared, so each is
      // notified once; the post comes after unlock, so they run on the handler without the lock
      // held.
      ArrayList listeners = new ArrayList();
      ((ReadWriteLock)manager.lock).writeLock().lock();

      try {
         manager.loadState = 1;
         listeners.addAll(manager.pendingListeners);
         manager.pendingListeners.clear();
      } finally {
         ((ReadWriteLock)manager.lock).writeLock().unlock();
      }

      manager.handler.post(new DispatchTask3Lib(listeners, manager.loadState, (Throwable)null));
   }
}
