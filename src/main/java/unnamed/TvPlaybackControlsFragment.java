/*
 * Runs the TV flavour of the video player: it hides the phone-only controls and sets up D-pad
 * focus across play/pause, volume, a mini map tile and a custom resolution control. The control
 * overlay hides itself after 4 or 8 seconds. The mini map tile can grow into a centred card and
 * shrink back, with animated bounds. While it is expanded, a separate focus list of zoom, navigate
 * and minimize buttons applies, and navigate mode turns arrow keys into camera pans. The flags
 * miniMapExpanded and resolutionMenuOpen suspend auto-hide, and extendedHideTimeout marks an
 * overlay the user revealed. Views and the child map fragment are bound in onViewReady; until then
 * most methods return early on null fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.tv.TvMainActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * TV playback controls with D-pad focus handling, a resolution submenu and an
 * expandable ISS mini map.
 */
public class TvPlaybackControlsFragment extends TvVideoStreamFragment {
	/**
	 * Hide delay used when the overlay was not revealed by a key press; AUTO_HIDE_EXTENDED_MS is
	 * used once extendedHideTimeout is set.
	 */
	private static final long AUTO_HIDE_MS = 4000L;
	private static final long AUTO_HIDE_EXTENDED_MS = 8000L;

	public ImageButton menuButton;
	public TextView resolutionLabel;
	public View resolutionControl;
	public View resolutionSubmenu;
	public TextView resolutionSubmenuCurrent;
	public LinearLayout resolutionOptions;
	public TvIssMiniMapFragment miniMapFragment;
	public CardView miniMapCard;
	public View miniMapFocusTarget;
	public ImageButton miniMapMinimizeButton;
	public View mapExpandScrim;
	/**
	 * While true, moveFocus swallows every key, scheduleAutoHide posts nothing, and
	 * buildControlFocusList leaves the map tile out.
	 */
	public boolean miniMapExpanded;

	/**
	 * Collapsed tile size and bottom margin in pixels, computed from 288x156 dp and 16 dp in
	 * onViewReady; collapseMap lays the tile out with these, so they are 0 before that runs.
	 */
	public int miniMapWidthPx;
	public int miniMapHeightPx;
	public int miniMapMarginPx;

	/**
	 * Created lazily by scheduleAutoHide or expandMap; it carries both the hide task and the
	 * expand timeout task.
	 */
	public Handler hideHandler;
	/**
	 * Replaced on every schedule, so cancelAutoHide only has to remove the latest instance.
	 */
	public TvFragmentTask hideRunnable;
	/**
	 * Posted 1 s after an expand for users who are not pro; removed and nulled by the next expand
	 * or collapse.
	 */
	public TvFragmentTask expandTimeoutRunnable;
	public TextView channelTitle;
	public TextView channelNumber;
	/**
	 * True from showResolutionSubmenu until hideResolutionMenu; while set, scheduleAutoHide posts
	 * nothing.
	 */
	public boolean resolutionMenuOpen;
	/**
	 * Set when the user reveals the overlay and cleared by releaseMiniMap; areControlsVisible
	 * requires it, so the first key after a release only reveals the overlay.
	 */
	public boolean extendedHideTimeout;

	@Override
	public final void pauseUi() {
		// Stops the pending hide and the map's position updates and day/night refresh; resumeUi
		// restarts them all.
		cancelAutoHide();
		if (miniMapFragment != null) {
			miniMapFragment.stopPositionUpdates();
			Handler refreshHandler = miniMapFragment.handler;
			if (refreshHandler != null && miniMapFragment.dayNightRunnable != null) {
				refreshHandler.removeCallbacks(miniMapFragment.dayNightRunnable);
			}
		}
	}

	@Override
	public final void resumeUi() {
		scheduleAutoHide();
		// Map work is restarted only once the GoogleMap exists; before that, map is null and the
		// map fragment has nothing to refresh.
		if (miniMapFragment != null && miniMapFragment.map != null) {
			miniMapFragment.updateDayNightOverlay();
			miniMapFragment.updatePosition(true);
			miniMapFragment.startPositionUpdates();
			miniMapFragment.scheduleDayNightRefresh();
		}
	}

	@Override
	public final void onViewReady(View v) {
		channelTitle = v.findViewById(R.id.tv_channel_title);
		channelNumber = v.findViewById(R.id.tv_channel_number);
		resolutionLabel = v.findViewById(R.id.tv_resolution_label);
		resolutionControl = v.findViewById(R.id.tv_resolution_control);
		resolutionSubmenu = v.findViewById(R.id.tv_resolution_submenu);
		resolutionSubmenuCurrent = v.findViewById(R.id.tv_resolution_submenu_current);
		resolutionOptions = v.findViewById(R.id.tv_resolution_options);
		menuButton = v.findViewById(R.id.tv_menu_button);
		miniMapCard = v.findViewById(R.id.tv_mini_map_card);
		miniMapFocusTarget = v.findViewById(R.id.tv_mini_map_focus_target);
		miniMapMinimizeButton = v.findViewById(R.id.tv_mini_map_minimize);
		mapExpandScrim = v.findViewById(R.id.tv_map_expand_scrim);
		// zoomLayout takes the initial focus; releaseMiniMap sends focus back to it when the
		// overlay is hidden.
		if (zoomLayout != null) {
			zoomLayout.setFocusable(true);
			zoomLayout.setFocusableInTouchMode(true);
			zoomLayout.requestFocus();
		}
		// Capture, download, rotate, picture-in-picture and fullscreen controls have no use on TV
		// and are removed from the layout.
		if (captureButton != null) {
			captureButton.setVisibility(View.GONE);
		}
		if (startDownloadButton != null) {
			startDownloadButton.setVisibility(View.GONE);
		}
		if (downloadTextLayer != null) {
			downloadTextLayer.setVisibility(View.GONE);
		}
		if (rotateButton != null) {
			rotateButton.setVisibility(View.GONE);
		}
		if (pipButton != null) {
			pipButton.setVisibility(View.GONE);
		}
		if (fullscreenButton != null) {
			fullscreenButton.setVisibility(View.GONE);
		}
		if (exitFullscreenButton != null) {
			exitFullscreenButton.setVisibility(View.GONE);
		}
		View fullScreenButtonsContainer = rootView != null ? rootView.findViewById(R.id.full_screen_buttons_container) : null;
		if (fullScreenButtonsContainer != null) {
			fullScreenButtonsContainer.setVisibility(View.GONE);
		}
		// Each playback button gets the TV focus background; null buttons are skipped inside the
		// helper.
		styleAsFocusableButton(playButton);
		styleAsFocusableButton(pauseButton);
		styleAsFocusableButton(volumeOnButton);
		styleAsFocusableButton(volumeOffButton);
		// The menu button is gone from layout and focus traversal, and its click handler is
		// dropped.
		if (menuButton != null) {
			menuButton.setVisibility(View.GONE);
			menuButton.setFocusable(false);
			menuButton.setOnClickListener(null);
		}
		// NO_ID hands the left move from play/pause back to the system's default focus search.
		if (playButton != null) {
			playButton.setNextFocusLeftId(View.NO_ID);
		}
		if (pauseButton != null) {
			pauseButton.setNextFocusLeftId(View.NO_ID);
		}
		// The stock spinner is replaced by the focusable resolution control below.
		if (resolutionSpinner != null) {
			resolutionSpinner.setVisibility(View.GONE);
		}
		if (resolutionControl != null) {
			resolutionControl.setVisibility(View.VISIBLE);
			resolutionControl.setFocusable(true);
			resolutionControl.setFocusableInTouchMode(true);
			resolutionControl.setClickable(true);
			resolutionControl.setBackgroundResource(R.drawable.tv_resolution_focus_soft);
			// Click code 0 is routed through TvControlClickListener; codes 2, 3 and 4 below cover
			// the tile, minimize button and scrim.
			resolutionControl.setOnClickListener(new TvControlClickListener(this, 0));
			// Explicit chain for system focus search: play/pause to the right go to volume-on,
			// volume buttons to the right go to the resolution control and to the left go to the
			// play button id.
			if (playButton != null) {
				playButton.setNextFocusRightId(R.id.button_volume_on);
			}
			if (pauseButton != null) {
				pauseButton.setNextFocusRightId(R.id.button_volume_on);
			}
			if (volumeOnButton != null) {
				volumeOnButton.setNextFocusLeftId(R.id.button_video_play);
				volumeOnButton.setNextFocusRightId(R.id.tv_resolution_control);
			}
			if (volumeOffButton != null) {
				volumeOffButton.setNextFocusLeftId(R.id.button_video_play);
				volumeOffButton.setNextFocusRightId(R.id.tv_resolution_control);
			}
			resolutionControl.setNextFocusLeftId(R.id.button_volume_on);
			// Syncs the label text and forces the submenu closed; if it was showing,
			// hideResolutionMenu(false) also starts the auto-hide timer.
			updateResolutionLabel();
			hideResolutionMenu(false);
		}
		if (zoomLayout != null) {
			// Runs after zoomLayout's next layout pass, when its size is known.
			zoomLayout.post(new TvFragmentTask(this, 2));
		}
		if (miniMapCard != null) {
			Resources resources = getResources();
			// Example: at density 2.0, 288 dp gives 576 px, 156 dp gives 312 px and 16 dp gives 32
			// px; the int cast truncates fractions.
			miniMapWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 288,
					resources.getDisplayMetrics());
			miniMapHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156,
					resources.getDisplayMetrics());
			miniMapMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
					resources.getDisplayMetrics());
			if (miniMapFocusTarget != null) {
				miniMapFocusTarget.setOnClickListener(new TvControlClickListener(this, 2));
			}
			if (miniMapMinimizeButton != null) {
				miniMapMinimizeButton.setFocusable(true);
				miniMapMinimizeButton.setFocusableInTouchMode(true);
				miniMapMinimizeButton.setBackgroundTintList(null);
				miniMapMinimizeButton.setBackgroundResource(R.drawable.tv_map_control_bg);
				miniMapMinimizeButton.setOnClickListener(new TvControlClickListener(this, 3));
			}
			if (mapExpandScrim != null) {
				mapExpandScrim.setOnClickListener(new TvControlClickListener(this, 4));
			}
			// On this first call miniMapExpanded is false, so the tile snaps to its collapsed
			// layout with no transition, no analytics event and no auto-hide scheduling.
			collapseMap(false);
		}
		// The activity picked its starting channel before this view existed: the header shows it now.
		if (getActivity() instanceof TvMainActivity) {
			((TvMainActivity) getActivity()).selectInitialChannel();
		}
		// The map fragment is added once under the tag "tvIssMiniMap". When the fragment manager
		// already holds it, as after recreation, it is looked up instead. With no container in the
		// layout, miniMapFragment is left unchanged. commitAllowingStateLoss commits even after
		// state was saved, at the cost of the transaction possibly being lost then.
		if (isAdded() && getChildFragmentManager().findFragmentByTag("tvIssMiniMap") == null) {
			View container = rootView != null ? rootView.findViewById(R.id.tv_mini_map_container) : null;
			if (container == null) {
				return;
			}
			miniMapFragment = new TvIssMiniMapFragment();
			getChildFragmentManager().beginTransaction()
					.replace(R.id.tv_mini_map_container, miniMapFragment, "tvIssMiniMap")
					.commitAllowingStateLoss();
			return;
		}
		miniMapFragment = (TvIssMiniMapFragment) getChildFragmentManager().findFragmentByTag("tvIssMiniMap");
	}

	@Override
	public final void onPlaybackError(int channel, String message) {
		// Only these three error messages start a failover; any other message is ignored.
		if ("content_offline".equals(message)
				|| "playback_error".equals(message)
				|| "server_unavailable".equals(message)) {
			FragmentActivity act = getActivity();
			if (act instanceof TvMainActivity) {
				TvMainActivity mainActivity = (TvMainActivity) act;
				// The failover runs only for a live activity and only when the error belongs to
				// the channel now playing, so an error reported for an earlier channel does not
				// switch again.
				if (!mainActivity.isFinishing() && !mainActivity.destroyed
						&& mainActivity.currentChannel == channel) {
					ArrayList<MenuItem> channels = mainActivity.getVisibleChannelItems();
					HashSet<Integer> failedChannels = mainActivity.failedChannels;
					MenuItem alternate = null;
					// At least two visible channels are needed. The failed channel is found by its
					// menu order; if it is absent, the search starts from index 0.
					if (channels.size() >= 2) {
						int start = 0;
						for (int i = 0; i < channels.size(); i++) {
							if (channels.get(i).getOrder() == channel) {
								start = i;
								break;
							}
						}
						// First following channel that has not failed yet
						for (int step = 1; step < channels.size(); step++) {
							// Example: with 5 channels and the failure at index 3, the steps test
							// indices 4, 0, 1, 2. The failing index is never tested because step
							// stays below size.
							MenuItem candidate = channels.get((start + step) % channels.size());
							if (!failedChannels.contains(candidate.getOrder())) {
								alternate = candidate;
								break;
							}
						}
					}
					// When every other channel has already failed, nothing is switched and the
					// current channel is not added to failedChannels.
					if (alternate == null) {
						IssLiveUtils.logDebug("TvMainActivity", "No alternate channel after failure of " + channel);
						return;
					}
					// Marking the channel failed first keeps later failures from choosing it
					// again. Any previous switch task is cancelled before the new one is stored.
					failedChannels.add(channel);
					mainActivity.cancelPendingError();
					// The countdown lives in a one-element array handed to ChannelSwitchTask; the
					// message shows the starting value 10, and the task first runs one second
					// later as the activity's errorRunnable.
					int[] countdown = {10};
					mainActivity.showChannelOfflineMessage(countdown[0]);
					ChannelSwitchTask task = new ChannelSwitchTask(mainActivity, channel, countdown, alternate, 2);
					mainActivity.errorRunnable = task;
					mainActivity.handler.postDelayed(task, 1000L);
				}
			}
		}
	}

	@Override
	public final void onChannelRemoved(int channel) {
		FragmentActivity act = getActivity();
		if (act instanceof TvMainActivity) {
			TvMainActivity mainActivity = (TvMainActivity) act;
			// A removed channel loses its failed mark; if it is the current one, any pending
			// switch for it is cancelled.
			mainActivity.failedChannels.remove(channel);
			if (mainActivity.currentChannel == channel) {
				mainActivity.cancelPendingError();
			}
		}
	}

	@Override
	public final void onPlayerStateChanged(int state) {
		// After the base class handles the state, TvFragmentTask code 0 is posted at once and code
		// 1 two seconds later.
		super.onPlayerStateChanged(state);
		View view = rootView;
		if (view != null) {
			view.post(new TvFragmentTask(this, 0));
			view.postDelayed(new TvFragmentTask(this, 1), 2000L);
		}
	}

	@Override
	public final boolean isPipEnabled() {
		return false;
	}

	@Override
	public final void updateRotateButton() {
		if (rotateButton != null) {
			rotateButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void updateResolutionButton(int pxWidth) {
		if (rotateButton != null) {
			rotateButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void updateDownloadUi() {
		// Download UI that the base class may show is hidden again each time, the shimmer is
		// stopped, and the resolution label is refreshed.
		if (resolutionSpinner != null) {
			resolutionSpinner.setVisibility(View.GONE);
		}
		if (downloadTextLayer != null) {
			downloadTextLayer.setVisibility(View.GONE);
		}
		if (startDownloadButton != null) {
			startDownloadButton.setVisibility(View.GONE);
		}
		if (downloadProgress != null) {
			downloadProgress.setVisibility(View.GONE);
		}
		if (shimmerView != null) {
			shimmerView.stopShimmer();
		}
		updateResolutionLabel();
	}

	@Override
	public final void enterFullScreen() {
		if (fullscreenButton != null) {
			fullscreenButton.setVisibility(View.GONE);
		}
		if (exitFullscreenButton != null) {
			exitFullscreenButton.setVisibility(View.GONE);
		}
		if (pipButton != null) {
			pipButton.setVisibility(View.GONE);
		}
		// Sets the global fullscreen flag and locks to sensor landscape without showing any
		// fullscreen buttons.
		IssHdLiveApplication.isFullscreenActive = true;
		Activity activity = getActivity();
		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	@Override
	public final void exitFullScreen() {
	}

	/**
	 * Shows both overlay bars at full opacity and restarts the map refresh. When cancelTimer is
	 * true, it also marks the overlay as user-revealed and moves focus. Auto-hide is rescheduled
	 * in every case. Example: list [pause, volume-on, tile, resolution] with nothing focused gives
	 * idx 2, the tile. If a list entry already holds focus, indexOfFocused returns that entry's
	 * index instead. With the map expanded the tile is not in the list, so idx stays -1 and index
	 * 0 is focused.
	 */
	public final void showControls(boolean cancelTimer) {
		if (videoUiLayout == null || videoUiTopLayout == null) {
			return;
		}
		videoUiLayout.setVisibility(View.VISIBLE);
		videoUiTopLayout.setVisibility(View.VISIBLE);
		// Cancelling running animations keeps a fade-out from continuing to lower the alpha set
		// just below.
		videoUiLayout.animate().cancel();
		videoUiTopLayout.animate().cancel();
		videoUiLayout.setAlpha(1f);
		videoUiTopLayout.setAlpha(1f);
		if (miniMapFragment != null && miniMapFragment.map != null) {
			miniMapFragment.updateDayNightOverlay();
			miniMapFragment.updatePosition(true);
			miniMapFragment.startPositionUpdates();
			miniMapFragment.scheduleDayNightRefresh();
		}
		if (cancelTimer) {
			extendedHideTimeout = true;
			ArrayList<View> list = buildControlFocusList();
			int idx = indexOfFocused(list, miniMapFocusTarget);
			if (idx < 0 && miniMapFocusTarget != null) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) == miniMapFocusTarget) {
						idx = i;
						break;
					}
				}
			}
			if (idx >= 0) {
				focusListItem(idx);
			} else {
				focusListItem(0);
			}
		}
		scheduleAutoHide();
	}

	/**
	 * Closes the submenu without restoring focus, then shows the overlay with focus moved.
	 */
	public final void revealControls() {
		if (!isAdded()) {
			return;
		}
		hideResolutionMenu(false);
		extendedHideTimeout = true;
		showControls(true);
	}

	/**
	 * The old hide is removed first so at most one is pending. The no-argument Handler binds to
	 * the calling thread's Looper, so this is called from the main thread.
	 */
	public final void scheduleAutoHide() {
		cancelAutoHide();
		if (resolutionMenuOpen || miniMapExpanded) {
			return;
		}
		if (hideHandler == null) {
			hideHandler = new Handler();
		}
		hideRunnable = new TvFragmentTask(this, 4);
		// Example: after a key press extendedHideTimeout is true and the overlay hides after 8000
		// ms; otherwise after 4000 ms.
		long delay = extendedHideTimeout ? AUTO_HIDE_EXTENDED_MS : AUTO_HIDE_MS;
		hideHandler.postDelayed(hideRunnable, delay);
	}

	public final void cancelAutoHide() {
		if (hideHandler != null && hideRunnable != null) {
			hideHandler.removeCallbacks(hideRunnable);
		}
	}

	/**
	 * Order is zoom in, zoom out, navigate, minimize. The map buttons use isShown, which requires
	 * every ancestor to be visible. The minimize button checks only its own visibility, which
	 * expandMap sets and collapseMap clears.
	 */
	public final ArrayList<View> buildMiniMapFocusList() {
		ArrayList<View> list = new ArrayList<View>();
		if (miniMapFragment != null) {
			View zoomIn = miniMapFragment.zoomInButton;
			if (zoomIn != null && zoomIn.isShown()) {
				list.add(zoomIn);
			}
			View zoomOut = miniMapFragment.zoomOutButton;
			if (zoomOut != null && zoomOut.isShown()) {
				list.add(zoomOut);
			}
			View navigate = miniMapFragment.navigateButton;
			if (navigate != null && navigate.isShown()) {
				list.add(navigate);
			}
		}
		if (miniMapMinimizeButton != null && miniMapMinimizeButton.getVisibility() == View.VISIBLE) {
			list.add(miniMapMinimizeButton);
		}
		return list;
	}

	/**
	 * Holds at most four entries: pause or play (pause wins), volume-on or volume-off, the tile
	 * unless expanded, and the resolution control. Each call also forces the tile and resolution
	 * control visible and focusable and refreshes the label.
	 */
	public final ArrayList<View> buildControlFocusList() {
		ArrayList<View> list = new ArrayList<View>();
		if (pauseButton != null && pauseButton.getVisibility() == View.VISIBLE) {
			list.add(pauseButton);
		} else if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
			list.add(playButton);
		}
		if (volumeOnButton != null && volumeOnButton.getVisibility() == View.VISIBLE) {
			list.add(volumeOnButton);
		} else if (volumeOffButton != null && volumeOffButton.getVisibility() == View.VISIBLE) {
			list.add(volumeOffButton);
		}
		if (miniMapFocusTarget != null && !miniMapExpanded) {
			miniMapFocusTarget.setVisibility(View.VISIBLE);
			miniMapFocusTarget.setFocusable(true);
			miniMapFocusTarget.setFocusableInTouchMode(true);
			list.add(miniMapFocusTarget);
		}
		if (resolutionControl != null) {
			resolutionControl.setVisibility(View.VISIBLE);
			resolutionControl.setFocusable(true);
			resolutionControl.setFocusableInTouchMode(true);
			list.add(resolutionControl);
			updateResolutionLabel();
		}
		return list;
	}

	public final void setMiniMapFocusable(boolean focusable) {
		// Example: false dims zoom and minimize buttons to 35% opacity and takes them out of
		// focus. The navigate button stays focusable and fully opaque in both cases, and is
		// selected to mirror navigate mode.
		float alpha = focusable ? 1f : 0.35f;
		if (miniMapMinimizeButton != null) {
			miniMapMinimizeButton.setFocusable(focusable);
			miniMapMinimizeButton.setFocusableInTouchMode(focusable);
			miniMapMinimizeButton.setAlpha(alpha);
		}
		if (miniMapFragment != null) {
			View zoomIn = miniMapFragment.zoomInButton;
			View zoomOut = miniMapFragment.zoomOutButton;
			if (zoomIn != null) {
				zoomIn.setFocusable(focusable);
				zoomIn.setFocusableInTouchMode(focusable);
				zoomIn.setAlpha(alpha);
			}
			if (zoomOut != null) {
				zoomOut.setFocusable(focusable);
				zoomOut.setFocusableInTouchMode(focusable);
				zoomOut.setAlpha(alpha);
			}
			View navigate = miniMapFragment.navigateButton;
			if (navigate != null) {
				navigate.setFocusable(true);
				navigate.setFocusableInTouchMode(true);
				navigate.setSelected(miniMapFragment.isNavigateActive);
				navigate.setAlpha(1f);
			}
		}
	}

	/**
	 * The overlay counts as visible only when the user revealed it and the layout is shown and
	 * more than half opaque. During a fade a key press therefore reveals the overlay instead of
	 * moving focus.
	 */
	public final boolean areControlsVisible() {
		return extendedHideTimeout
				&& videoUiLayout != null
				&& videoUiLayout.getVisibility() == View.VISIBLE
				&& videoUiLayout.getAlpha() > 0.5f;
	}

	public final boolean isResolutionSubmenuShown() {
		return resolutionMenuOpen && resolutionSubmenu != null
				&& resolutionSubmenu.getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns true when the key is consumed; direction is added to the focus index. An expanded
	 * map swallows every key, an open submenu cycles its options, and a hidden overlay only gets
	 * revealed. Left on the first entry returns false so the key can go elsewhere. Example: four
	 * entries with focus on index 3 and direction +1 gives 4, which is clamped to 3. Unknown focus
	 * counts as index 0.
	 */
	public final boolean moveFocus(int direction) {
		if (miniMapExpanded) {
			return true;
		}
		if (isResolutionSubmenuShown()) {
			return moveSubmenuFocus(direction);
		}
		if (!areControlsVisible()) {
			revealControls();
			return true;
		}
		ArrayList<View> list = buildControlFocusList();
		if (list.isEmpty()) {
			return true;
		}
		FragmentActivity act = getActivity();
		View current = act != null ? act.getCurrentFocus() : null;
		int idx = indexOfFocused(list, current);
		if (idx < 0) {
			idx = 0;
		}
		if (direction < 0 && idx <= 0) {
			return false;
		}
		idx += direction;
		if (idx >= list.size()) {
			idx = list.size() - 1;
		}
		if (idx < 0) {
			idx = 0;
		}
		focusListItem(idx);
		scheduleAutoHide();
		return true;
	}

	/**
	 * In navigate mode arrow keys pan the map. Otherwise Android's focusSearch runs from the
	 * focused map button, and the result is accepted only if it is a list entry or its ancestor or
	 * descendant. Any other result puts focus back on the current entry. With no entry focused,
	 * the first one is focused.
	 */
	public final boolean moveFocusDirection(int focusDirection) {
		if (miniMapFragment != null && miniMapFragment.isNavigateActive) {
			return panMiniMap(focusDirection);
		}
		ArrayList<View> list = buildMiniMapFocusList();
		if (list.isEmpty()) {
			return true;
		}
		FragmentActivity act = getActivity();
		View current = act != null ? act.getCurrentFocus() : null;
		int currentIndex = 0;
		View currentView = null;
		for (int i = 0; i < list.size(); i++) {
			View candidate = list.get(i);
			if (candidate == current || candidate.hasFocus() || isAncestorOrSelf(candidate, current)) {
				currentView = candidate;
				currentIndex = i;
				break;
			}
		}
		if (currentView == null) {
			focusItem(0);
			return true;
		}
		View next = currentView.focusSearch(focusDirection);
		if (next != null) {
			for (int i = 0; i < list.size(); i++) {
				View candidate = list.get(i);
				if (candidate == next || isAncestorOrSelf(candidate, next) || isAncestorOrSelf(next, candidate)) {
					focusItem(i);
					return true;
				}
			}
		}
		focusItem(currentIndex);
		return true;
	}

	/**
	 * Returns false unless navigate mode is on and the map is created. Each arrow key pans 96 dp
	 * scaled by density, for example 144 px at density 1.5, with a 180 ms camera animation. Other
	 * directions are consumed without panning.
	 */
	public final boolean panMiniMap(int focusDirection) {
		if (miniMapFragment == null || !miniMapFragment.isNavigateActive || miniMapFragment.map == null
				|| !miniMapFragment.isMapCreated || miniMapFragment.getResources() == null) {
			return false;
		}
		float dx = 0f;
		float dy = 0f;
		switch (focusDirection) {
			case View.FOCUS_UP:
				dy = -96f;
				break;
			case View.FOCUS_DOWN:
				dy = 96f;
				break;
			case View.FOCUS_LEFT:
				dx = -96f;
				break;
			case View.FOCUS_RIGHT:
				dx = 96f;
				break;
			default:
				return true;
		}
		// Manual panning stops the camera from following the ISS
		miniMapFragment.followIss = false;
		float density = miniMapFragment.getResources().getDisplayMetrics().density;
		miniMapFragment.map.animateCamera(CameraUpdateFactory.scrollBy(dx * density, dy * density), 180, null);
		return true;
	}

	/**
	 * Wraps in both directions. Example: three options, focus on 0, direction -1 gives (-1) % 3,
	 * which is -1 in Java; adding count gives 2. With no option focused, index 0 is the base.
	 */
	public final boolean moveSubmenuFocus(int direction) {
		if (!isResolutionSubmenuShown() || resolutionOptions == null) {
			return false;
		}
		int count = resolutionOptions.getChildCount();
		if (count == 0) {
			return true;
		}
		FragmentActivity act = getActivity();
		View current = act != null ? act.getCurrentFocus() : null;
		int idx = 0;
		for (int i = 0; i < count; i++) {
			View option = resolutionOptions.getChildAt(i);
			if (option == current || option.hasFocus() || isAncestorOrSelf(option, current)) {
				idx = i;
				break;
			}
		}
		idx = (idx + direction) % count;
		if (idx < 0) {
			idx += count;
		}
		View target = resolutionOptions.getChildAt(idx);
		target.setFocusable(true);
		target.setFocusableInTouchMode(true);
		target.requestFocus();
		return true;
	}

	/**
	 * Option rows carry their resolution text as a String tag, which marks the focused view as an
	 * option. Otherwise the first option is clicked. Returns true whenever the submenu is shown,
	 * even with no rows.
	 */
	public final boolean activateFocusedOption() {
		if (!isResolutionSubmenuShown()) {
			return false;
		}
		FragmentActivity act = getActivity();
		View current = act != null ? act.getCurrentFocus() : null;
		if (current != null && current.getTag() instanceof String) {
			current.performClick();
			return true;
		}
		if (resolutionOptions != null && resolutionOptions.getChildCount() > 0) {
			resolutionOptions.getChildAt(0).performClick();
		}
		return true;
	}

	/**
	 * Select key handling while the map is expanded. In navigate mode it ends panning. With no map
	 * buttons it collapses the map. The minimize button collapses with selection kept. The
	 * navigate button enters navigate mode, dims the others and focuses navigate. Any other button
	 * is clicked and refocused. An unfocused list defaults to entry 0.
	 */
	public final boolean handleSelect() {
		if (miniMapFragment != null && miniMapFragment.isNavigateActive) {
			return collapseMiniMap();
		}
		ArrayList<View> mapList = buildMiniMapFocusList();
		if (mapList.isEmpty()) {
			collapseMap(true);
			return true;
		}
		FragmentActivity act = getActivity();
		View current = act != null ? act.getCurrentFocus() : null;
		int mapIndex = 0;
		for (int i = 0; i < mapList.size(); i++) {
			View candidate = mapList.get(i);
			if (candidate == current || candidate.hasFocus() || isAncestorOrSelf(candidate, current)) {
				mapIndex = i;
				break;
			}
		}
		View target = mapList.get(mapIndex);
		if (target == miniMapMinimizeButton) {
			collapseMap(true);
			return true;
		}
		if (miniMapFragment != null && target == miniMapFragment.navigateButton) {
			miniMapFragment.enterNavigateMode();
			setMiniMapFocusable(false);
			focusMiniMapControls();
			return true;
		}
		target.performClick();
		focusItem(mapIndex);
		return true;
	}

	public final void expandMap() {
		// The guard makes a second expand a no-op. The flag is set and auto-hide cancelled before
		// the layout changes, so no hide fires during the expanded state.
		if (!isAdded() || miniMapFocusTarget == null || miniMapExpanded) {
			return;
		}
		miniMapExpanded = true;
		cancelAutoHide();
		animateExpandScrim(true);
		// The tile loses its focus frame and stops taking clicks or focus; the minimize button
		// takes over closing the card.
		miniMapFocusTarget.setBackground(null);
		miniMapFocusTarget.setClickable(false);
		miniMapFocusTarget.setFocusable(false);
		miniMapFocusTarget.setFocusableInTouchMode(false);
		miniMapFocusTarget.setSelected(false);
		if (miniMapMinimizeButton != null) {
			miniMapMinimizeButton.setVisibility(View.VISIBLE);
		}
		// Card margins are 48 dp on both sides, 56 dp on top and 96 dp at the bottom, centred in
		// the parent.
		int horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
				getResources().getDisplayMetrics());
		int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
				getResources().getDisplayMetrics());
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
		);
		p.gravity = Gravity.CENTER;
		p.setMargins(horizontal, top, horizontal, bottom);
		// The transition must begin before setLayoutParams so ChangeBounds captures the old
		// bounds. Task code 6 runs when the transition ends, or at once when the tile has no
		// ViewGroup parent.
		runWithTransition(new TvFragmentTask(this, 6));
		miniMapFocusTarget.setLayoutParams(p);
		miniMapFocusTarget.setPadding(0, 0, 0, 0);
		if (miniMapCard != null) {
			miniMapCard.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
					getResources().getDisplayMetrics()));
			miniMapCard.setCardElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
					getResources().getDisplayMetrics()));
		}
		if (miniMapFragment != null) {
			miniMapFragment.setMapVisible(true);
		}
		Analytics analytics = Analytics.getInstance();
		Context context = getContext();
		Bundle bundle = Analytics.createBaseBundle(context);
		bundle.putString("action", "expand");
		bundle.putString("source", "tv_map");
		analytics.logEvent(context, bundle, "tv_map_expand_action");
		// An earlier expand timeout is cleared before a new one is posted. Pro users get none;
		// others get TvFragmentTask code 7 after 1 s.
		if (hideHandler != null && expandTimeoutRunnable != null) {
			hideHandler.removeCallbacks(expandTimeoutRunnable);
			expandTimeoutRunnable = null;
		}
		if (isAdded()) {
			Context ctx = getContext();
			if (ctx != null && AppPreferences.isProUser(ctx)) {
				return;
			}
			if (hideHandler == null) {
				hideHandler = new Handler();
			}
			expandTimeoutRunnable = new TvFragmentTask(this, 7);
			hideHandler.postDelayed(expandTimeoutRunnable, 1000L);
		}
	}

	/**
	 * This only ends panning. Follow is switched back on with the current zoom kept as zoomLevel.
	 * navigateActive is not changed, and the map stays expanded.
	 */
	public final boolean collapseMiniMap() {
		if (miniMapFragment == null || !miniMapFragment.isNavigateActive) {
			return false;
		}
		// Resume following the ISS, keeping the current zoom
		miniMapFragment.followIss = true;
		if (miniMapFragment.map != null && miniMapFragment.isMapCreated) {
			miniMapFragment.zoomLevel = miniMapFragment.map.getCameraPosition().zoom;
		}
		miniMapFragment.updatePosition(true);
		return true;
	}

	/**
	 * Puts the tile back to its collapsed size at the bottom centre. Navigate mode is left first
	 * and focusability restored. Analytics, scrim fade-out, transition and auto-hide happen only
	 * if the map was expanded. Otherwise the scrim is hidden at once with alpha reset to 1.
	 * keepSelectionOnPlace only reaches LayoutRestoreTask, so it matters only after a real expand.
	 */
	public final void collapseMap(boolean keepSelectionOnPlace) {
		if (miniMapFocusTarget == null) {
			return;
		}
		if (hideHandler != null && expandTimeoutRunnable != null) {
			hideHandler.removeCallbacks(expandTimeoutRunnable);
			expandTimeoutRunnable = null;
		}
		if (miniMapFragment != null && miniMapFragment.isNavigateActive) {
			miniMapFragment.exitNavigateMode();
			setMiniMapFocusable(true);
		}
		boolean wasExpanded = miniMapExpanded;
		miniMapExpanded = false;
		if (wasExpanded) {
			Analytics analytics = Analytics.getInstance();
			Context context = getContext();
			Bundle bundle = Analytics.createBaseBundle(context);
			bundle.putString("action", "collapse");
			bundle.putString("source", "tv_map");
			analytics.logEvent(context, bundle, "tv_map_expand_action");
			animateExpandScrim(false);
		} else if (mapExpandScrim != null) {
			mapExpandScrim.animate().cancel();
			mapExpandScrim.setVisibility(View.GONE);
			mapExpandScrim.setAlpha(1f);
		}
		miniMapFocusTarget.setBackgroundResource(R.drawable.tv_mini_map_pip_focus);
		miniMapFocusTarget.setClickable(true);
		miniMapFocusTarget.setFocusable(true);
		miniMapFocusTarget.setFocusableInTouchMode(true);
		// The 4 dp padding leaves room for the focus frame drawn around the collapsed tile.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		miniMapFocusTarget.setPadding(pad, pad, pad, pad);
		if (miniMapMinimizeButton != null) {
			miniMapMinimizeButton.setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(miniMapWidthPx, miniMapHeightPx);
		p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		p.bottomMargin = miniMapMarginPx;
		if (wasExpanded) {
			// Started before the new layout params so the shrink is animated; task code 5 runs
			// when the transition ends.
			runWithTransition(new LayoutRestoreTask(this, keepSelectionOnPlace, 5));
		}
		miniMapFocusTarget.setLayoutParams(p);
		if (miniMapCard != null) {
			miniMapCard.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
					getResources().getDisplayMetrics()));
			miniMapCard.setCardElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics()));
		}
		if (miniMapFragment != null) {
			miniMapFragment.setMapVisible(false);
		}
		if (wasExpanded) {
			scheduleAutoHide();
		}
	}

	/**
	 * Any running scrim animation is cancelled so a fade-in and fade-out never run together. A
	 * fade-in starts from 0 only when the scrim was hidden, so reversing a fade-out continues from
	 * the current alpha. A finished fade-out runs task code 5.
	 */
	public final void animateExpandScrim(boolean visible) {
		if (mapExpandScrim == null) {
			return;
		}
		mapExpandScrim.animate().cancel();
		if (visible) {
			if (mapExpandScrim.getVisibility() != View.VISIBLE) {
				mapExpandScrim.setAlpha(0f);
				mapExpandScrim.setVisibility(View.VISIBLE);
			}
			mapExpandScrim.animate().alpha(1f).setDuration(320L).start();
		} else {
			mapExpandScrim.animate()
					.alpha(0f)
					.setDuration(320L)
					.withEndAction(new TvFragmentTask(this, 5))
					.start();
		}
	}

	/**
	 * beginDelayedTransition records the current bounds under the tile's parent and animates
	 * layout changes made right after this call. work runs from the transition's end listener
	 * after 320 ms. Without a ViewGroup parent there is no animation and work runs immediately.
	 */
	public final void runWithTransition(Runnable work) {
		if (miniMapFocusTarget == null || !(miniMapFocusTarget.getParent() instanceof ViewGroup)) {
			work.run();
			return;
		}
		ViewGroup root = (ViewGroup) miniMapFocusTarget.getParent();
		TransitionSet set = new TransitionSet();
		set.setOrdering(TransitionSet.ORDERING_TOGETHER);
		set.addTransition(new ChangeBounds());
		set.setDuration(320L);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.addListener(new TransitionEndListener(work));
		TransitionManager.beginDelayedTransition(root, set);
	}

	/**
	 * Focusability and navigate focus are restored only when exitNavigateMode reports true.
	 */
	public final void hideMiniMapIfReady() {
		if (miniMapFragment == null) {
			return;
		}
		if (miniMapFragment.exitNavigateMode()) {
			setMiniMapFocusable(true);
			focusMiniMapControls();
		}
	}

	/**
	 * Hides the overlay at once without a fade. collapseMap and hideResolutionMenu may schedule an
	 * auto-hide; cancelAutoHide then removes it, so the order matters. Clearing
	 * extendedHideTimeout makes the next key reveal the overlay again.
	 */
	public final void releaseMiniMap() {
		collapseMap(false);
		hideResolutionMenu(false);
		cancelAutoHide();
		extendedHideTimeout = false;
		if (miniMapFragment != null) {
			miniMapFragment.stopPositionUpdates();
			Handler refreshHandler = miniMapFragment.handler;
			if (refreshHandler != null && miniMapFragment.dayNightRunnable != null) {
				refreshHandler.removeCallbacks(miniMapFragment.dayNightRunnable);
			}
		}
		if (videoUiLayout == null || videoUiTopLayout == null) {
			return;
		}
		videoUiLayout.animate().cancel();
		videoUiTopLayout.animate().cancel();
		videoUiLayout.setAlpha(0f);
		videoUiTopLayout.setAlpha(0f);
		videoUiLayout.setVisibility(View.GONE);
		videoUiTopLayout.setVisibility(View.GONE);
		if (zoomLayout != null) {
			zoomLayout.requestFocus();
		}
	}

	/**
	 * If the navigate button is in the focus list it is focused by index; otherwise focus is
	 * retried through a task posted to the button, which runs after pending layout.
	 */
	public final void focusMiniMapControls() {
		if (miniMapFragment == null) {
			return;
		}
		View navigate = miniMapFragment.navigateButton;
		if (navigate == null) {
			return;
		}
		int navigateIndex = buildMiniMapFocusList().indexOf(navigate);
		if (navigateIndex >= 0) {
			focusItem(navigateIndex);
		} else {
			navigate.post(new DispatchTask2(this, navigate, false, 13));
		}
	}

	/**
	 * The index is clamped to the list. Only the target is marked selected, and every entry is
	 * made focusable again. Focus is requested through a posted task so it lands after pending
	 * layout.
	 */
	public final void focusItem(int index) {
		ArrayList<View> list = buildMiniMapFocusList();
		if (list.isEmpty()) {
			return;
		}
		if (index < 0) {
			index = 0;
		}
		if (index >= list.size()) {
			index = list.size() - 1;
		}
		View target = list.get(index);
		for (View v : list) {
			v.setSelected(v == target);
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
		}
		target.post(new FocusRunnable(this, target, 0));
	}

	/**
	 * Same clamping as focusItem, but only the target is made focusable. Entries were made
	 * focusable while buildControlFocusList ran.
	 */
	public final void focusListItem(int index) {
		ArrayList<View> list = buildControlFocusList();
		if (list.isEmpty()) {
			return;
		}
		if (index < 0) {
			index = 0;
		}
		if (index >= list.size()) {
			index = list.size() - 1;
		}
		View target = list.get(index);
		for (View v : list) {
			v.setSelected(v == target);
		}
		target.setFocusable(true);
		target.setFocusableInTouchMode(true);
		target.post(new FocusRunnable(this, target, 1));
	}

	/**
	 * A null or empty resolution is shown as the localized auto string, both on the control and in
	 * the submenu header.
	 */
	public final void updateResolutionLabel() {
		if (resolutionLabel == null) {
			return;
		}
		String value = getCurrentResolution();
		if (value == null || value.isEmpty()) {
			value = getString(R.string.resolution_auto);
		}
		resolutionLabel.setText(value);
		if (resolutionSubmenuCurrent != null) {
			resolutionSubmenuCurrent.setText(getString(R.string.tv_resolution_submenu_current, value));
		}
	}

	/**
	 * With zero or one adapter entry a toast is shown and no submenu opens. Otherwise rows are
	 * rebuilt on each open: the current resolution gets a filled marker and the others a hollow
	 * one. Each row is tagged with its text for click code 1 and activateFocusedOption.
	 * currentChildIndex counts added rows, not adapter positions. Example: items [null, "720p",
	 * "1080p"] with current "1080p" give child index 1. If no row matches, 0 is used.
	 */
	public final void showResolutionSubmenu() {
		if (!isAdded() || resolutionSubmenu == null || resolutionOptions == null) {
			return;
		}
		if (resolutionAdapter == null || resolutionAdapter.getCount() <= 1) {
			Toast.makeText(getContext(), R.string.tv_resolution_only_auto, Toast.LENGTH_SHORT).show();
			updateResolutionLabel();
			return;
		}
		cancelAutoHide();
		resolutionMenuOpen = true;
		resolutionSubmenu.setVisibility(View.VISIBLE);
		resolutionOptions.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		String current = getCurrentResolution();
		int currentChildIndex = 0;
		int	optionCount = resolutionAdapter != null ? resolutionAdapter.getCount() : 0;
		for (int i = 0; i < optionCount; i++) {
			String h = null;
			if (resolutionAdapter != null && i >= 0 && i < resolutionAdapter.getCount()) {
				Object item = resolutionAdapter.getItem(i);
				h = item != null ? item.toString() : null;
			}
			if (h == null) {
				continue;
			}
			TextView item = (TextView) inflater.inflate(R.layout.item_tv_resolution_option, resolutionOptions, false);
			if (h.equals(current)) {
				currentChildIndex = resolutionOptions.getChildCount();
				item.setText("●  " + h);
			} else {
				item.setText("○  " + h);
			}
			item.setTag(h);
			item.setOnClickListener(new TvControlClickListener(this, 1));
			resolutionOptions.addView(item);
		}
		resolutionSubmenu.post(new OptionsRunnable(this, currentChildIndex, 0));
	}

	/**
	 * Does nothing when the menu is already closed and hidden. When focus restore is asked for and
	 * the overlay was user-revealed, task code 3 is posted to the control and no auto-hide is
	 * scheduled. Every other close restarts the auto-hide timer.
	 */
	public final void hideResolutionMenu(boolean restoreFocus) {
		if (!resolutionMenuOpen && (resolutionSubmenu == null
				|| resolutionSubmenu.getVisibility() != View.VISIBLE)) {
			return;
		}
		resolutionMenuOpen = false;
		if (resolutionSubmenu != null){
			resolutionSubmenu.setVisibility(View.GONE);
		}
		if (restoreFocus && resolutionControl != null && extendedHideTimeout) {
			resolutionControl.post(new TvFragmentTask(this, 3));
		} else {
			scheduleAutoHide();
		}
	}

	/**
	 * Returns -1 for a null current view even if an entry has focus. Otherwise it returns the
	 * first entry that is the view, contains it, or has focus.
	 */
	public static int indexOfFocused(ArrayList<View> list, View current) {
		if (current == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			View v = list.get(i);
			if (v == current || v.hasFocus() || isAncestorOrSelf(v, current)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Walks up the parent chain until the parent is not a View, as at the window root. A null view
	 * gives false.
	 */
	public static boolean isAncestorOrSelf(View ancestor, View view) {
		View cur = view;
		while (cur != null) {
			if (cur == ancestor) {
				return true;
			}
			if (!(cur.getParent() instanceof View)) {
				break;
			}
			cur = (View) cur.getParent();
		}
		return false;
	}

	/**
	 * Clearing the tint lets the focus drawable show its own colours in each state.
	 */
	public static void styleAsFocusableButton(ImageButton button) {
		if (button == null) {
			return;
		}
		button.setFocusable(true);
		button.setFocusableInTouchMode(true);
		button.setBackgroundTintList(null);
		button.setBackgroundResource(R.drawable.tv_control_focus);
	}

}
