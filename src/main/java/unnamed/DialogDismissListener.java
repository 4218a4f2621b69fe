/*
 * Reacts to a dialog's dismissal at most once: the one-element flag array, which the creator may
 * share, is set on the first call. That first call also asks the owner's remux task, if one
 * exists, to capture a thumbnail from the owner's temp file.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final SegmentVideoDownloader owner;
   public final boolean[] dismissedFlag;

   public DialogDismissListener(SegmentVideoDownloader owner, boolean[] dismissedFlag) {
      this.owner = owner;
      this.dismissedFlag = dismissedFlag;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      SegmentVideoDownloader downloader = this.owner;
      downloader.getClass();
      boolean[] flag = this.dismissedFlag;
      if (!flag[0]) {
         flag[0] = true;
         MultiRoleHolder task = downloader.remuxTask;
         if (task != null) {
            task.captureVideoThumbnail(downloader.tempFilePath);
         }
      }
   }
}
