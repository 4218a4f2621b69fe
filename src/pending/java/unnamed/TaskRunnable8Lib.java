/*
 * Runs one of three jobs, picked by type: filling a chat promo avatar slot from a photo URL,
 * handling the outcome of a deferred deep link network request, or finishing a service start
 * request. The constructors fill four untyped slots, and each case casts them back to the types
 * its caller stored. A mismatch between type and slot contents fails with ClassCastException only
 * when run() executes. Each run reads its slots, does its work on the calling thread and returns;
 * the instance keeps no other state.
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

import com.google.android.gms.internal.measurement.zzoi;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvMainActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

// Holds the TaskRunnable8 types that only bundled library code (Measurement) starts, and type 0 that nothing starts; stays out of the build.
public final class TaskRunnable8Lib implements Runnable
{
  // Selects which task run() performs
  public final int type;

  /**
   * These four slots are reused per type, so each case casts them to what its constructor stored.
   */
  public Object primary;
  public Object target;
  public Object secondary;
  public int index;

  /**
   * Sets only the type and leaves every slot null. Each case shown reads at least one slot, so
   * tasks that need them must use the five-argument constructor.
   */
  public TaskRunnable8Lib(int type)
  {
    this.type = type;
  }

  /**
   * The Serializable lands in primary and extra in secondary. Case 0 expects a ChatFragment as
   * target, the avatar position as index and the photo URL as the Serializable. Case 4 expects the
   * response bytes as target, the HTTP status as index and an IOException or null as extra.
   */
  public TaskRunnable8Lib(Object target, int index, Serializable serializable, Object extra, int type)
  {
    this.type = type;
    this.target = target;
    this.index = index;
    this.primary = serializable;
    this.secondary = extra;
  }

  public final void run()
  {
    // Any type other than 0 and 4 reaches the service completion branch, so an unexpected type
    // runs that job instead of being rejected.
    switch (this.type)
    {
      case 0:
        ChatFragment chatFragment = (ChatFragment) this.target;
        // Skips the update once the promo view is gone or the fragment has no context.
        if (chatFragment.signInPromoView == null)
          return;

        if (chatFragment.getContext() == null)
          return;

        View promoView = chatFragment.signInPromoView;
        int[] avatarIds = ChatFragment.chatPromoAvatarIds;
        // The same index addresses chatPromoAvatarIds and displayedPromoAvatars, so it must be in
        // range for both, or the array access throws.
        int idx = this.index;
        CircleImageView avatar = promoView.findViewById(avatarIds[idx]);
        if (avatar == null)
          return;

        String photoUrl = (String) this.primary;
        // A null URL resets the slot to the placeholder at full opacity and clears the stored
        // avatar.
        if (photoUrl == null)
        {
          avatar.setImageResource(R.drawable.avatar_placeholder_transparent);
          avatar.setAlpha(1f);
          chatFragment.displayedPromoAvatars[idx] = null;
          return;
        }

        // Stays hidden here, since nothing in this case restores alpha.
        avatar.setAlpha(0f);
        c25 glideRequest = (c25) com.bumptech.glide.Glide.with(chatFragment.getContext()).m(photoUrl)
            .t(cc2.c, new l70()).f();

        // The listener is given this task and the avatar view, so its handling of the load outcome
        // can reach both.
        glideRequest.D(new ImageLoadListener2(this, avatar));
        glideRequest.C(avatar);
        return;
      case 4:
        xa7 adapter =
            (xa7) ((j50) ((q17) this.primary).d)
                .c;
        q97 logger = adapter.j;
        // In this case index carries the HTTP status code, not an array position.
        int httpResponseCode = this.index;
        IOException exception = (IOException) this.secondary;
        // Only 200, 204 or 304 with no exception counts as success; anything else is logged as a
        // failed request.
        if (((httpResponseCode == 200)
            || (httpResponseCode == 204)
            || (httpResponseCode == 304))
            && (exception == null))
        {
          ga7 toggle = adapter.i;
          xa7.b(toggle);
          toggle.t.a(true);
          // target holds the raw response body for this type. A null or zero-length body skips
          // parsing and logs an empty response instead.
          byte[] responseBody = (byte[]) this.target;
          if ((responseBody != null) && (responseBody.length != 0))
          {
            // Decodes the bytes with the platform default charset.
            String responseText = new String(responseBody);
            try
            {
              JSONObject json = new JSONObject(responseText);
              // Missing keys fall back to an empty string or 0, so an absent deeplink ends at the
              // emptiness check.
              String deepLinkUrl = json.optString("deeplink", "");
              String gclid = json.optString("gclid", "");
              String gbraid = json.optString("gbraid", "");
              // optDouble also falls back to 0 when the key is present but its value cannot be
              // read as a number.
              double timestamp = json.optDouble("timestamp", 0D);
              if (TextUtils.isEmpty(deepLinkUrl))
              {
                xa7.d(logger);
                logger.n.c("Deferred Deep Link is empty.");
                return;
              }

              Bundle convBundle = new Bundle();
              // gbraid is validated, logged and stored only when both checks pass; gclid is stored
              // either way.
              if (zzoi.zza() && adapter.h.n(null, p67.Q0))
              {
                je7 validator = adapter.m;
                xa7.b(validator);
                if (!validator.n0(deepLinkUrl))
                {
                  xa7.d(logger);
                  logger.j.e("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLinkUrl);
                  return;
                }
                convBundle.putString("gbraid", gbraid);
              }
              else
              {
                je7 validator = adapter.m;
                xa7.b(validator);
                if (!validator.n0(deepLinkUrl))
                {
                  xa7.d(logger);
                  logger.j.b(gclid, "Deferred Deep Link validation failed. gclid, deep link", deepLinkUrl);
                  return;
                }
              }
              convBundle.putString("gclid", gclid);
              convBundle.putString("_cis", "ddp");
              // The bundle is handed off with the strings "auto" and "_cmp" before the timestamp
              // check, so it is sent even when no broadcast follows.
              adapter.q.I("auto", "_cmp", convBundle);
              je7 validator = adapter.m;
              xa7.b(validator);

              // The broadcast is sent only if the link also passes the check against its
              // timestamp.
              if ((!TextUtils.isEmpty(deepLinkUrl))
                  && (validator.O(deepLinkUrl, timestamp)))
              {
                Intent broadcastIntent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                Context broadcastContext = ((xa7) validator.b).b;
                // The intent carries no extras, so a receiver learns only that the action fired.
                broadcastContext.sendBroadcast(broadcastIntent);
              }
              return;
            }
            catch (JSONException e)
            {
              // A body that is not valid JSON ends here. The toggle call made above for the
              // accepted status is not undone.
              xa7.d(logger);
              logger.g.d("Failed to parse the Deferred Deep Link response. exception", e);
              return;
            }
          }

          xa7.d(logger);
          logger.n.c("Deferred Deep Link response empty.");
          return;
        }

        // Reached for any status other than 200, 204 or 304, or for an accepted status that came
        // with an exception. Both the status and the exception are logged.
        xa7.d(logger);
        Integer responseCode = Integer.valueOf(httpResponseCode);
        logger.j.b(responseCode, "Network Request for Deferred Deep Link failed. response, exception", exception);
        return;
      default:
        wh3 serviceHelper = (wh3) this.primary;
        // b is cast through Service first, so it must be a Service that is also an hd7.
        hd7 service = (hd7) (Service) serviceHelper.b;
        int startId = this.index;

        // Does nothing unless zza accepts this startId.
        if (service.zza(startId))
        {
          q97 uploadLogger = (q97) this.secondary;
          uploadLogger.o.d("Local AppMeasurementService processed last upload request. StartId", startId);

          q97 appLogger = serviceHelper.k();
          appLogger.o.c("Completed wakeful intent.");
          // target holds the Intent of the start request being finished. It is passed on only
          // after both log lines are written.
          service.a((Intent) this.target);
          return;
        }
    }
  }
}
