/*
 * Routes a click to one of several UI actions, chosen by an integer code given at construction.
 * The code also fixes the type that the stored target is cast to. The actions open a file viewer
 * (or show a snackbar when none exists), expand or collapse a chat message, toggle or dismiss
 * views, send feedback, open or close screens, and scroll the NasaPlusActivity screen back to the
 * top. A code with no matching case reaches the default branch and does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.activies.ModuleNavigationActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ClickHandler4 implements View.OnClickListener {
	/**
	 * Selects the switch branch in onClick. Each code expects target to have one specific type, so
	 * a mismatched pair fails with ClassCastException on click.
	 */
	public final int action;
	public final Object target;

	public ClickHandler4(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		int volume = 0;
		// The visibility starts at 8 (View.GONE) and visibleFlag starts at 1. Only case 7 reads or
		// changes them.
		int visibility = 8;
		int visibleFlag = 1;
		switch (this.action) {
			case 3: {
				TaskRunnable3 TaskRunnable3 = (TaskRunnable3) this.target;
				MediaScanListener MediaScanListener = (MediaScanListener) TaskRunnable3.target;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType((Uri) TaskRunnable3.payload, MediaScanListener.mimeType);
				// Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It lets the viewing app read
				// the content Uri taken from the payload.
				intent.addFlags(1);
				FragmentActivity activity = MediaScanListener.activity;
				// Checking for a handler first avoids ActivityNotFoundException when no app opens
				// this MIME type. In that case the error text is shown in a snackbar instead.
				if (intent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(intent);
					return;
				}
				// Duration 0 is Snackbar.LENGTH_LONG.
				Snackbar.make(
						MediaScanListener.view,
						activity.getString(R.string.unknown_error),
						0
				).show();
				return;
			}
			case 5: {
				PendingTask2 PendingTask2 = (PendingTask2) this.target;
				ChatFragment chatFragment = (ChatFragment) PendingTask2.primary;
				HashSet hashSet = chatFragment.translatedIds;
				String messageId = (String) PendingTask2.tertiary;
				// The translatedIds set records which message ids are expanded. Each click flips
				// both the set entry and the text view, so the two stay in step.
				boolean expanded = hashSet.contains(messageId);
				Object holder = PendingTask2.secondary;
				if (expanded) {
					// Collapsing caps the text at 13 lines with a trailing ellipsis and relabels
					// the toggle as read more.
					chatFragment.translatedIds.remove(messageId);
					((MessageViewHolder) holder).messageTextView.setMaxLines(13);
					((MessageViewHolder) holder).messageTextView.setEllipsize(TextUtils.TruncateAt.END);
					((MessageViewHolder) holder).messageExpandToggle.setText(R.string.chat_read_more);
					return;
				}
				// Expanding removes the line cap and the ellipsis, so the whole message shows, and
				// relabels the toggle as read less.
				chatFragment.translatedIds.add(messageId);
				((MessageViewHolder) holder).messageTextView.setMaxLines(Integer.MAX_VALUE);
				((MessageViewHolder) holder).messageTextView.setEllipsize(null);
				((MessageViewHolder) holder).messageExpandToggle.setText(R.string.chat_read_less);
				return;
			}
			case 7: {
				TextView textView = (TextView) this.target;
				// A view at 0 (VISIBLE) leaves visibility at 8 (GONE). Any other state, including
				// 4 (INVISIBLE), keeps visibleFlag at 1 and so sets the view to 0.
				if (textView.getVisibility() == 0) {
					visibleFlag = 0;
				}
				if (visibleFlag != 0) {
					visibility = 0;
				}
				textView.setVisibility(visibility);
				return;
			}
			case 10: {
				((FullUserSearchFragment) this.target).dismiss();
				return;
			}
			case 11: {
				HelpActivity activity = (HelpActivity) this.target;
				// The feedback email is sent first and the analytics event is logged after it.
				HelpActivity.sendSupportEmail(activity, activity.getString(R.string.feedback_email_subject));
				HelpActivity.trackEvent(activity, "Send feedback from floating actionButton");
				return;
			}case 12: {
				MainActivityAction mainAction = (MainActivityAction) this.target;
				Analytics.getInstance().logRawEvent(mainAction.activity, "Nasa Plus tapped");
				Intent intent = new Intent(mainAction.activity, NasaPlusActivity.class);
				mainAction.activity.startActivity(intent);
				return;
			}
			case 19: {
				((ModuleNavigationActivity) this.target).onBackPressed();
				return;
			}
			case 20: {
				ModuleNavigationWebViewActivity activity = (ModuleNavigationWebViewActivity) this.target;
				activity.finish();
				// Calling overridePendingTransition right after finish replaces the default close
				// animation with enter_a and exit_b.
				activity.overridePendingTransition(R.anim.enter_a, R.anim.exit_b);
				return;
			}case 21: {
				ModuleNavigationWebViewActivity2.callSuperBackPressed((ModuleNavigationWebViewActivity2) this.target);
				return;
			}case 22: {
				NasaPlusActivity nasaPlusActivity = (NasaPlusActivity) this.target;
				// Expands the app bar with animation and resets its behavior offset, so the header
				// is fully shown while the content returns to the top.
				AppBarLayout appBarLayout = (AppBarLayout) nasaPlusActivity.findViewById(R.id.app_bar_layout);
				if(appBarLayout != null) {
					appBarLayout.setExpanded(true, true);
					if((CoordinatorLayout) appBarLayout.getParent() != null) {
						CoordinatorLayout.LayoutParams coordinatorLayoutParams = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams());
						final CoordinatorLayout.Behavior behavior = coordinatorLayoutParams.getBehavior();
						if(behavior instanceof AppBarLayout.Behavior) {
							final AppBarLayout.Behavior offsetBehavior = (AppBarLayout.Behavior) behavior;
							if(offsetBehavior != null) {
								// The app bar offset is set to 0 (applied now when laid out,
								// otherwise on the next layout).
								offsetBehavior.setTopAndBottomOffset(0);
							}
						}
					}
				}
				// Only one container scrolls: the NestedScrollView when it exists, otherwise the
				// RecyclerView.
				if (nasaPlusActivity.nestedScroll != null) {
					// Offsets under 1200 scroll smoothly with deltas back to the origin. Larger
					// offsets jump straight to the top with scrollTo.
					if (nasaPlusActivity.nestedScroll.getScrollY() < 1200) {
						NestedScrollView nestedScrollView = nasaPlusActivity.nestedScroll;
						// For example, with scrollX 0 and scrollY 800 this calls smoothScrollBy(0,
						// -800), which ends at the origin.
						nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY());
					} else {
						nasaPlusActivity.nestedScroll.scrollTo(0, 0);
					}
				} else if (nasaPlusActivity.recyclerView != null) {
					nasaPlusActivity.recyclerView.smoothScrollToPosition(0);
				}
				// The scroll-up button is hidden (8, GONE) on every path through this case, even
				// when neither container exists.
				nasaPlusActivity.scrollUpButton.setVisibility(8);
				break;
			}
			case 24: {
				boolean retrieveOnStart = PassesActivity.retrieveOnStart;
				PassesActivity passesActivity = (PassesActivity) this.target;
				passesActivity.getClass();
				Intent intent = new Intent(passesActivity, SkyExplorerActivity.class);
				// Observer extras are added only for automatic location. With a manual location,
				// SkyExplorerActivity receives no observer extras.
				if (!AppPreferences.isManualLocation(passesActivity)) {
					double latitude = Double.parseDouble(AppPreferences.getLastUserLatitude(passesActivity));
					double longitude = Double.parseDouble(AppPreferences.getLastUserLongitude(passesActivity));
					// The value 999 marks a missing coordinate. For example, latitude 51.5 with
					// longitude 999 skips all three extras. The stored strings must parse as
					// numbers, or parseDouble throws.
					final boolean hasLatitude = latitude != 999.0;
					if (hasLatitude && longitude != 999){
						intent.putExtra("observer_lat", latitude);
						intent.putExtra("observer_lng", longitude);
						intent.putExtra("observer_alt", Double.parseDouble(AppPreferences.getLastUserAltitude(passesActivity)));
					}
				}
				passesActivity.startActivity(intent);
				// The transition is set right after startActivity, so the new screen opens with
				// enter_b and exit_a.
				passesActivity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a);
				break;
			}
			// The actions that nothing in the app starts are in ClickHandler4Lib.
			default: {
				// Any code not matched above leaves the click without effect.
				return;
			}
		}
	}
}
