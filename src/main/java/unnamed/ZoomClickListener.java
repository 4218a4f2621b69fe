/*
 * Click handler for the mini map fragment: action 0 calls zoomBy with 0.6, action 1 calls it with
 * -0.6, and any other action value switches the fragment into navigate mode.
 */
package unnamed;

import android.view.View;

public final class ZoomClickListener implements View.OnClickListener {

   public final int action;
   public final TvIssMiniMapFragment mainActivity;

   public ZoomClickListener(TvIssMiniMapFragment mainActivity, int action) {
      this.action = action;
      this.mainActivity = mainActivity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
         case 0:
            TvIssMiniMapFragment.zoomBy(this.mainActivity, 0.6F);
            return;
         case 1:
            TvIssMiniMapFragment.zoomBy(this.mainActivity, -0.6F);
            return;
         default:
            this.mainActivity.enterNavigateMode();
      }
   }
}
