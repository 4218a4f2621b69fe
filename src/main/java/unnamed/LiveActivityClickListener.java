/*
 * Routes clicks from the live-stream screen's controls to ArtemisLiveActivity. The kind given at
 * construction picks one action: fullscreen, play or retry, stop, mute, unmute, toggling controls,
 * switching between the two stream tabs and the tracker tab, or opening ArtemisEyesActivity. The
 * listener keeps no state of its own. Branches read and change public fields of the activity, such
 * as playerMode, selectedTab, missionStreamSelected and the button views, and then call its
 * methods. Optional views are null-checked before use.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ArtemisEyesActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;

import java.util.HashMap;

public final class LiveActivityClickListener implements View.OnClickListener {
   // selects which control of the activity this listener serves
   public final int kind;
   public final ArtemisLiveActivity activity;

   public LiveActivityClickListener(ArtemisLiveActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ArtemisLiveActivity activity = this.activity;
      switch (kind) {
         case 0: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            activity.enterFullscreen();
            break;
         }
         case 1: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            activity.enterFullscreen();
            break;
         }
         // In error mode this restarts the last video id from the first fallback by resetting
         // fallbackAttempt to 0, and does nothing when no id is stored. Outside error mode it
         // replays the stored native media URL, or asks the activity for its preferred source when
         // there is none.
         case 2:
            if ("error".equals(activity.playerMode)) {
               if (activity.currentVideoId != null && !activity.currentVideoId.isEmpty()) {
                  activity.fallbackAttempt = 0;
                  activity.playVideo(activity.currentVideoId, activity.currentSource);
               }
            } else if (activity.currentMediaUrl == null || activity.currentMediaUrl.isEmpty()) {
               activity.playPreferredSource();
            } else {
               activity.playNativeUrl(activity.currentMediaUrl);
            }
            break;
         // The top bar is hidden and playback stopped, then the play button is shown (visibility
         // 0, View.VISIBLE) and the pause button removed (8, View.GONE).
         case 3:
            activity.topBarShown = false;
            activity.hideTopBar();
            if (activity.videoView != null) {
               activity.videoView.stopPlayback(true);
            }

            if (activity.btnVideoPlay != null) {
               activity.btnVideoPlay.setVisibility(0);
            }

            if (activity.btnVideoPause != null) {
               activity.btnVideoPause.setVisibility(8);
            }
            break;
         // Stores volume-off as true, shows the volume-off button in place of the volume-on one,
         // and only then calls applyVolume.
         case 4: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            AppPreferences.setMediaPlayerVolumeOff(activity, true);
            if (activity.btnVolumeOn != null) {
               activity.btnVolumeOn.setVisibility(8);
            }

            if (activity.btnVolumeOff != null) {
               activity.btnVolumeOff.setVisibility(0);
            }

            activity.applyVolume();
            break;
         }
         // Mirror of kind 4: stores false, swaps the buttons back, then calls applyVolume.
         case 5: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            AppPreferences.setMediaPlayerVolumeOff(activity, false);
            if (activity.btnVolumeOn != null) {
               activity.btnVolumeOn.setVisibility(0);
            }

            if (activity.btnVolumeOff != null) {
               activity.btnVolumeOff.setVisibility(8);
            }

            activity.applyVolume();
            break;
         }
         case 6: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            activity.toggleControls();
            break;
         }
         case 7: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            activity.toggleControls();
            break;
         }
         // Nothing happens when tab 0 is already selected with its scroll content visible, or when
         // the tracker tab is open and the mission stream is already chosen. From tab 1 it hides
         // the tracker, plays missionVideoId, sets tab 0 and shows the mission tab. From tab 2
         // with the Orion stream chosen it keeps the tracker, plays the mission stream and only
         // refreshes tab state.
         case 8:
            if (activity.selectedTab != 0 || activity.scrollContent == null || activity.scrollContent.getVisibility() != 0) {
               boolean fromTracker;
               if (activity.selectedTab != 2 || !activity.missionStreamSelected) {
                  if (activity.selectedTab == 2) {
                     fromTracker = true;
                  } else {
                     fromTracker = false;
                  }

                  if (!fromTracker) {
                     activity.hideTracker();
                  }

                  activity.missionStreamSelected = true;
                  activity.topBarShown = false;
                  activity.hideTopBar();
                  activity.fallbackAttempt = 0;
                  activity.playVideo(activity.missionVideoId, activity.missionSource);
                  if (fromTracker) {
                     activity.refreshTabState();
                  } else {
                     activity.selectedTab = 0;
                     activity.showMissionTab();
                  }
               }
            }
            break;
         // Mirror of the mission case. It skips when tab 1 already shows its content, or when the
         // tracker tab is open with the Orion stream already chosen (missionStreamSelected false).
         case 9:
            if (activity.selectedTab != 1 || activity.scrollContent == null || activity.scrollContent.getVisibility() != 0) {
               boolean fromTracker;
               if (activity.selectedTab != 2 || activity.missionStreamSelected) {
                  if (activity.selectedTab == 2) {
                     fromTracker = true;
                  } else {
                     fromTracker = false;
                  }

                  if (!fromTracker) {
                     activity.hideTracker();
                  }

                  activity.missionStreamSelected = false;
                  activity.topBarShown = false;
                  activity.hideTopBar();
                  activity.fallbackAttempt = 0;
                  activity.playVideo(activity.orionVideoId, activity.orionSource);
                  if (fromTracker) {
                     activity.refreshTabState();
                  } else {
                     activity.selectedTab = 1;
                     activity.showOrionTab();
                  }
               }
            }
            break;
         // Acts as a toggle: clicking while on tab 2 leaves the tracker. Otherwise the content is
         // swapped for the tracker. Web view setup is guarded by trackerConfigured, and the embed
         // URL is loaded only while trackerLoaded is false. trackerLoaded is set right after that
         // load, so the page is fetched once.
         case 10:
            if (activity.selectedTab == 2) {
               activity.leaveTrackerTab();
            } else {
               activity.selectedTab = 2;
               if (activity.scrollContent != null) {
                  activity.scrollContent.setVisibility(8);
               }

               if (activity.trackerContainer != null) {
                  activity.trackerContainer.setVisibility(0);
               }

               if (activity.trackerWebView != null && !activity.trackerConfigured) {
                  activity.setupTrackerWebView();
               }

               WebView trackerWebView = activity.trackerWebView;
               if (trackerWebView != null && !activity.trackerLoaded) {
                  trackerWebView.loadUrl(activity.getString(R.string.artemis_ii_tracker_embed_url));
                  activity.trackerLoaded = true;
               }

               activity.refreshTabState();
            }
            break;
         case 11: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            activity.getClass();
            Intent intent = new Intent(activity, ArtemisEyesActivity.class);
            activity.startActivity(intent);
            break;
         }
         // Any other kind, negatives included, leaves the tracker tab.
         default: {
            HashMap map = ArtemisLiveActivity.EVENT_ICONS;
            activity.leaveTrackerTab();
         }
      }
   }
}
