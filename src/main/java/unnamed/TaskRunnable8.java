/*
 * Runs one deferred task chosen by type, with index and the three Object fields holding that
 * task's inputs. Type 1 centres a view inside its container by setting equal side margins. Type 2
 * is a one-second countdown that re-posts itself on the activity's handler, sharing an int[]
 * counter between runs, and hands a menu item to the activity when the count ends. Type 3 resolves
 * a channel URL and passes the result, which may be null, to a DispatchTask2 on the UI thread.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvMainActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable8 implements Runnable
{
  // Selects which task run() performs
  public final int type;

  /**
   * The meaning of these slots depends on type; each constructor fills them in the way its case in
   * run() casts them.
   */
  public Object primary;
  public Object target;
  public Object secondary;
  public int index;

  public TaskRunnable8(int type)
  {
    this.type = type;
  }

  /**
   * Takes the type explicitly; for type 2 this means an int[] counter as the serializable, the
   * activity as target and a MenuItem as extra.
   */
  public TaskRunnable8(Object target, int index, Serializable serializable, Object extra, int type)
  {
    this.type = type;
    this.target = target;
    this.index = index;
    this.primary = serializable;
    this.secondary = extra;
  }

  public TaskRunnable8(VideoStreamFragment videoStreamFragment, Context context, int position, FragmentActivity fragmentActivity)
  {
    this.type = 3;
    this.target = videoStreamFragment;
    this.primary = context;
    this.index = position;
    this.secondary = fragmentActivity;
  }

  public TaskRunnable8(ViewGroup viewGroup, int desiredWidth, ViewGroup.MarginLayoutParams marginLayoutParams, View view)
  {
    this.type = 1;
    this.primary = viewGroup;
    this.index = desiredWidth;
    this.secondary = marginLayoutParams;
    this.target = view;
  }

  public final void run()
  {
    switch (this.type)
    {
      case 1:
        ViewGroup container = (ViewGroup) this.primary;
        int availableWidth = container.getWidth()
            - container.getPaddingLeft()
            - container.getPaddingRight();
        // A width of zero or less, as when the container is not yet measured or padding takes it
        // all, leaves the layout untouched.
        if (availableWidth > 0)
        {
          int targetWidth = this.index;
          // Leftover space is split equally: a 1000 px container with 50 px padding on each side
          // gives 900, and a target of 600 gives 150 per side; a target wider than the space
          // clamps to 0.
          int margin = Math.max(0, (availableWidth - targetWidth) / 2);
          ViewGroup.MarginLayoutParams params =
              (ViewGroup.MarginLayoutParams) this.secondary;

          params.leftMargin = margin;
          params.rightMargin = margin;
          // MATCH_PARENT makes the view fill exactly the space between the two margins.
          params.width = ViewGroup.LayoutParams.MATCH_PARENT;

          View view = (View) this.target;
          view.setLayoutParams(params);
        }
        return;
      case 2:
        TvMainActivity activity = (TvMainActivity) this.target;
        // Every stop condition clears errorRunnable and returns without re-posting, which ends the
        // countdown.
        if ((!activity.isFinishing()) && (!activity.dashboardVisible))
        {
          int currentMenu = AppPreferences.getLastMenuSelection(activity);
          int targetMenu = this.index;
          // A change of menu selection since scheduling abandons the pending skip.
          if (currentMenu != targetMenu)
          {
            activity.errorRunnable = null;
          }
          else
          {
            int[] counterArray = (int[]) this.primary;
            // The counter drops before it is read, so a start value of 3 shows 2, then 1, at
            // one-second steps and skips on the third run.
            counterArray[0]--;
            int remaining = counterArray[0];

            if (remaining > 0)
            {
              activity.showChannelOfflineMessage(remaining);
              activity.handler.postDelayed(this, 1000);
            }
            else
            {
              activity.errorRunnable = null;

              StringBuilder sb = ErrorLogger.startMessage(
                  targetMenu,
                  "Skipping offline channel ",
                  " \u2192 ");

              MenuItem targetItem = (MenuItem) this.secondary;
              sb.append(targetItem.getOrder());

              IssLiveUtils.logDebug("TvMainActivity", sb.toString());
              activity.a(targetItem);
            }
          }

        }
        else
        {
          activity.errorRunnable = null;
        }
        return;
      case 3:
        Context context = (Context) this.primary;
        int channelId = this.index;
        String resolvedUrl = null;
        try
        {
          resolvedUrl = ChannelRegistry.resolveChannelUrl(context, channelId);
        }
        catch (Exception e)
        {
          // On failure resolvedUrl stays null and is still passed on below.
          CrashReporter.getInstance().logException(e);
        }
        DispatchTask2 runnable = new DispatchTask2(this, resolvedUrl, false, 17);

        FragmentActivity fragmentActivity = (FragmentActivity) this.secondary;
        // runOnUiThread runs the task at once if already on the UI thread, otherwise it queues it
        // there.
        fragmentActivity.runOnUiThread(runnable);
        return;
      // Type 0 (chat sign-in promo avatars, which nothing starts) and the Measurement types are in TaskRunnable8Lib.
    }
  }
}
