/*
 * Forwards upload progress to a ChatFragment: handle treats its argument as a Firebase Storage
 * UploadTask.TaskSnapshot and calls updateUploadProgress with zero, the bytes transferred so far
 * and the stored delayMillis.
 */
package unnamed;

import com.talnotor.iss_free.fragments.ChatFragment;

 public final class FragmentCallback implements ResultHandler2 {
   public final ChatFragment fragment;
   public final long delayMillis;
   public final int selector;
   public FragmentCallback(ChatFragment fragment, long delayMillis, int selector) {
     this.selector = selector;
     this.fragment = fragment;
     this.delayMillis = delayMillis;
   }
   @Override
   public final void handle(Object arg) {
     // Every selector value, including any besides 0 and 1, makes the same call, so selector never
     // changes the result. A non-snapshot argument throws ClassCastException.
     switch (selector) {
       case 0:
       {
         fragment.updateUploadProgress(0L, ((com.google.firebase.storage.UploadTask.TaskSnapshot) arg).getBytesTransferred(), delayMillis);
         break;
       }
       case 1:
       {
         fragment.updateUploadProgress(0L, ((com.google.firebase.storage.UploadTask.TaskSnapshot) arg).getBytesTransferred(), delayMillis);
         break;
       }
       default:
       {
         fragment.updateUploadProgress(0L, ((com.google.firebase.storage.UploadTask.TaskSnapshot) arg).getBytesTransferred(), delayMillis);
         break;
       }
     }
   }
 }
