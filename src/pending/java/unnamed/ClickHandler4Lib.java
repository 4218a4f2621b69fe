/*
 * Dispatches a click, by the action code fixed at construction, to one of many unrelated handlers,
 * each casting target to the type its branch needs, so a code paired with the wrong target throws
 * ClassCastException on the first click. Branches cover drawer toggling, alert dialog button
 * messages, cancel-on-touch dialogs, text field clearing and password toggles, a calendar view
 * mode switch, media router volume, transfer and group membership, navigation menu selection and a
 * rating snackbar. Codes with no case of their own, such as 3, 5 or 7, fall to the default branch
 * and dismiss a SheetFragment's sheet. State between clicks lives only on the targets, such as the
 * cached theme flag in case 4 and the pending volume route in case 16.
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

// The actions of ClickHandler4 that only bundled library code starts (appcompat alert buttons, material text fields, date picker and navigation menu, media router), and app actions no file constructs: kept apart so that the app's actions build.
public final class ClickHandler4Lib implements View.OnClickListener {
	public final int action;
	public final Object target;

	/**
	 * Neither value is checked here; the pairing is only tested when a click casts target.
	 */
	public ClickHandler4Lib(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		// volume starts at 0, so case 16 sends 0 unless the clicked view was activated.
		int volume = 0;
		int visibility = 8;
		int visibleFlag = 1;
		switch (this.action) {
			// Target must be an ActionTarget; the click is handed straight to perform.
			case 0: {
				((ActionTarget) this.target).perform();
				return;
			}
			case 1: {
				// getClass() only dereferences drawerHolder, so a null target throws
				// NullPointerException before any drawer call.
				DrawerHolder drawerHolder = (DrawerHolder) this.target;
				drawerHolder.getClass();
				DrawerLayout drawerLayout = drawerHolder.drawer;
				int lockMode = drawerLayout.i(8388611);
				// Both calls use the same gravity value 8388611, so lockMode and drawerView refer
				// to the same drawer.
				View drawerView = drawerLayout.f(8388611);
				// A missing drawer view counts as not visible, which skips to the lockMode checks.
				boolean drawerVisible = drawerView != null ? DrawerLayout.r(drawerView) : false;
				// An open drawer gets d(true) only when lockMode is not 2. Otherwise, lockMode 1
				// ends the click and any other value runs t().
				if (drawerVisible && lockMode != 2) {
					drawerLayout.d(true);
					return;
				}
				if (lockMode == 1) {
					return;
				}
				drawerLayout.t();
				return;
			}
			case 2: {
				AlertDialogHelper alertDialogHelper = (AlertDialogHelper) this.target;
				Message message = null;
				// The clicked view is matched against the positive, then negative, then neutral
				// button; the first match picks its stored message, and a view matching none gives
				// null.
				Message buttonMessage = v != alertDialogHelper.positiveButton ? (v == alertDialogHelper.negativeButton ? alertDialogHelper.negativeButtonMessage : (v == alertDialogHelper.neutralButton ? alertDialogHelper.neutralButtonMessage : null)) : alertDialogHelper.positiveButtonMessage;
				if (buttonMessage != null) {
					// The stored button message is copied because a sent Message is recycled after
					// dispatch. Sending the stored one would leave nothing valid for the next
					// click.
					message = Message.obtain(buttonMessage);
				}
				if (message != null) {
					message.sendToTarget();
				}
				// This is sent on every click, even when v matches none of the three buttons and
				// no button message went out.
				alertDialogHelper.handler.obtainMessage(1, alertDialogHelper.dialog).sendToTarget();
				return;
			}
			case 4: {
				// Only a dialog that may be cancelled and is showing reacts; otherwise the click
				// does nothing.
				CancelOnTouchDialog cancelOnTouchDialog = (CancelOnTouchDialog) this.target;
				if (cancelOnTouchDialog.canCancel && cancelOnTouchDialog.isShowing()) {
					// The theme attribute is read once and cached, and touchOutsideResolved stops
					// later clicks from reading it again. If the theme lacks it, it counts as true
					// and the dialog cancels.
					if (!cancelOnTouchDialog.touchOutsideResolved) {
						Context context = cancelOnTouchDialog.getContext();
						TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
						cancelOnTouchDialog.cancelOnTouchOutside = typedArray.getBoolean(0, true);
						// A TypedArray must be recycled once its values are read.
						typedArray.recycle();
						cancelOnTouchDialog.touchOutsideResolved = true;
					}
					if (cancelOnTouchDialog.cancelOnTouchOutside) {
						cancelOnTouchDialog.cancel();
						return;
					}
				}
				return;
			}
			case 6: {
				((DismissHolder) this.target).fragment.dismissFragment(false, false);
				return;
			}
			case 8: {
				IconDelegate delegate = (ClearTextDelegate) this.target;
				Editable editable = delegate.inputLayout.getEditText().getText();
				// getText() may return null. Clearing is then skipped, but the k(j0, l0) call
				// still runs.
				if (editable != null){
					editable.clear();
				}
				TextInputLayout inputLayout = delegate.inputLayout;
				inputLayout.k(inputLayout.j0,
						inputLayout.l0
				);
				return;

			}
			case 9: {
				// The text field must be an AutoCompleteTextView, or the cast fails before
				// setupDropdown runs.
				DropdownHelper DropdownHelper = (DropdownHelper) this.target;
				DropdownHelper.setupDropdown(DropdownHelper, (AutoCompleteTextView) DropdownHelper.inputLayout.getEditText());
				return;
			}
			case 13: {
				ex3 calendar = (ex3) this.target;
				// Only YEAR and DAY switch into each other; any other mode ignores the click.
				if (calendar.viewMode == ex3.ViewMode.YEAR) {
					calendar.setViewMode(ex3.ViewMode.DAY);
					return;
				}
				if (calendar.viewMode == ex3.ViewMode.DAY) {
					calendar.setViewMode(ex3.ViewMode.YEAR);
					return;
				}
				return;
			}
			case 14: {
				ActionPanel actionPanel = (ActionPanel) this.target;
				Button button = actionPanel.actionButton;
				// Target must be an ActionPanel; only refreshState runs.
				actionPanel.refreshState();
				return;
			}
			case 15: {
				((DismissibleDialog) this.target).dismiss();
				return;
			}
			case 16: {
				androidx.mediarouter.app.e volumeItem = (androidx.mediarouter.app.e) this.target;
				u14 currentState = volumeItem.o;
				// Removes message 2 still pending from an earlier click, so rapid clicks restart
				// the 500 ms delay instead of queueing several messages.
				if (currentState.pendingRoute != null) {
					currentState.handler.removeMessages(2);
				}
				u14 state = volumeItem.o;
				// pendingRoute is set on every click, so the removal above runs from the second
				// click on.
				state.pendingRoute = volumeItem.l;
				boolean activated = v.isActivated();
				boolean nowActive = !activated;
				// A view that was not activated leaves volume at 0. An activated one restores the
				// stored volume with a floor of 1: no entry gives 1, a stored 0 gives 1, and a
				// stored 7 gives 7.
				if (activated) {
					Integer storedVolume = (Integer) state.routeVolumes.get(volumeItem.l.uniqueKey);
					if (storedVolume == null) {
						volume = 1;
					} else {
						volume = Math.max(1, storedVolume.intValue());
					}
				}
				// The new state goes to b, and the chosen volume to the slider n and route l,
				// before message 2 is scheduled 500 ms later.
				volumeItem.b(nowActive);
				volumeItem.n.setProgress(volume);
				volumeItem.l.setVolume(volume);
				state.handler.sendEmptyMessageDelayed(2, 500L);
				return;
			}
			case 17: {
				RouteTransferHolder transferHolder = (RouteTransferHolder) this.target;
				u14 state = transferHolder.controller.state;
				s24 route = transferHolder.route;
				// getClass() only dereferences lock, so a null lock throws NullPointerException
				// before the route check.
				state.lock.getClass();
				// A null route throws NullPointerException and a missing dynamic group throws
				// IllegalStateException, both before any transfer.
				if (route == null) {
					throw new NullPointerException("route must not be null");
				}
				MediaRouterSingleton.ensureInitialized();
				MediaRouterInstance instance = MediaRouterSingleton.getDefault();
				if (!(instance.selectedRouteController instanceof DynamicGroupController)) {
					throw new IllegalStateException("There is no currently selected dynamic group route.");
				}
				ObjectPool2 groupState = instance.selectedRoute.getGroupState(route);
				RouteRecord record;
				// The transfer happens only when the group state holds a record marked
				// transferable. Otherwise it is logged and dropped, yet the loading indicator
				// below is still shown.
				if (groupState != null && (record = (RouteRecord) groupState.value) != null && record.transferable) {
					((DynamicGroupController) instance.selectedRouteController).transferTo(Collections.singletonList(route.routeId));
				} else {
					Log.w("MediaRouter", "Ignoring attempt to transfer to a non-transferable route.");
				}
				transferHolder.activeIcon.setVisibility(4);
				transferHolder.loadingIndicator.setVisibility(0);
				return;
			}
			case 18: {
				androidx.mediarouter.app.g groupItem = (androidx.mediarouter.app.g) this.target;
				// isSelected is read once, before membership changes, and decides both the add or
				// remove path and the sign of the count change below.
				boolean isSelected = groupItem.c(groupItem.l);
				boolean select = !isSelected;
				boolean isGroup = groupItem.l.isGroup();
				GroupHolder groupHolder = groupItem.y;
				// The labelled block lets every outcome, including logged rejections, fall through
				// to the UI update after it.
				membership: {
					if (!isSelected) {
						u14 state = groupHolder.state;
						s24 route = groupItem.l;
						// As in case 17, this only dereferences lock, so a null lock fails before
						// the route check.
						state.lock.getClass();
						if (route == null) {
							throw new NullPointerException("route must not be null");
						}
						MediaRouterSingleton.ensureInitialized();
						MediaRouterInstance instance = MediaRouterSingleton.getDefault();
						if (!(instance.selectedRouteController instanceof DynamicGroupController)) {
							throw new IllegalStateException("There is no currently selected dynamic group route.");
						}
						ObjectPool2 groupState = instance.selectedRoute.getGroupState(route);
						RouteRecord record;
						// Adding requires that the route is not already a member and that its
						// record is groupable.
						if (!Collections.unmodifiableList(instance.selectedRoute.memberRoutes).contains(route) && groupState != null
								&& (record = (RouteRecord) groupState.value) != null && record.groupable) {
							((DynamicGroupController) instance.selectedRouteController).addMember(route.routeId);
						} else {
							Log.w("MediaRouter",
									"Ignoring attempt to add a non-groupable route to dynamic group : " + route);
						}
					} else {
						u14 state = groupHolder.state;
						s24 route = groupItem.l;
						state.lock.getClass();
						if (route == null) {
							throw new NullPointerException("route must not be null");
						}
						MediaRouterSingleton.ensureInitialized();
						MediaRouterInstance instance = MediaRouterSingleton.getDefault();
						if (!(instance.selectedRouteController instanceof DynamicGroupController)) {
							throw new IllegalStateException("There is no currently selected dynamic group route.");
						}
						ObjectPool2 groupState = instance.selectedRoute.getGroupState(route);
						if (Collections.unmodifiableList(instance.selectedRoute.memberRoutes).contains(route) && groupState != null) {
							RouteRecord record = (RouteRecord) groupState.value;
							// Removing requires membership and a record that is null or removable.
							// The last remaining member is never removed.
							if (record == null || record.removable) {
								if (Collections.unmodifiableList(instance.selectedRoute.memberRoutes).size() <= 1) {
									Log.w("MediaRouter", "Ignoring attempt to remove the last member route.");
									break membership;
								}
								((DynamicGroupController) instance.selectedRouteController).removeMember(route.routeId);
								break membership;
							}
						}
						Log.w("MediaRouter", "Ignoring attempt to remove a non-unselectable member route : " + route);
					}
				}
				groupItem.d(select, !isGroup);
				// For a group route, each member whose selection differs from select is updated
				// too, but only when its controller is a g item; other members are left alone.
				if (isGroup) {
					List selectedMembers = Collections.unmodifiableList(groupHolder.state.dynamicRouter.memberRoutes);
					for (Iterator iterator = Collections.unmodifiableList(groupItem.l.memberRoutes).iterator(); iterator.hasNext();) {
						s24 member = (s24) iterator.next();
						if (selectedMembers.contains(member) != select) {
							androidx.mediarouter.app.e memberItem = (androidx.mediarouter.app.e) groupHolder.state.controllers.get(member.uniqueKey);
							if (memberItem instanceof androidx.mediarouter.app.g) {
								((androidx.mediarouter.app.g) memberItem).d(select, true);
							}
						}
					}
				}
				s24 route = groupItem.l;
				u14 state = groupHolder.state;
				List selectedMembers = Collections.unmodifiableList(state.dynamicRouter.memberRoutes);
				// Predicts the member count after this click: the current count, floored at 1,
				// plus or minus one per affected route. Example: one member plus a single route
				// being added gives 2, so the group section appears.
				int memberCount = Math.max(1, selectedMembers.size());
				if (route.isGroup()) {
					for (Iterator iterator = Collections.unmodifiableList(route.memberRoutes).iterator(); iterator.hasNext();) {
						s24 member = (s24) iterator.next();
						// For a group route, only members whose selection differs from the new
						// state change the count.
						if (selectedMembers.contains(member) != select) {
							memberCount += !isSelected ? 1 : -1;
						}
					}
				} else {
					memberCount += !isSelected ? 1 : -1;
				}
				// hadGroupSection uses the current member count. Example: two members with one
				// being removed give memberCount 1, so hadGroupSection is true, showGroupSection
				// false, and the header changes.
				boolean hadGroupSection = state.hasGroupSection && Collections.unmodifiableList(state.dynamicRouter.memberRoutes).size() > 1;
				boolean showGroupSection = state.hasGroupSection && memberCount >= 2;
				// The header at adapter position 0 is updated only when the click moves the count
				// across the two-member threshold.
				if (hadGroupSection != showGroupSection) {
					RecyclerView.ViewHolder viewHolder = state.recyclerView.findViewHolderForAdapterPosition(0);
					if (viewHolder instanceof androidx.mediarouter.app.f) {
						androidx.mediarouter.app.f header = (androidx.mediarouter.app.f) viewHolder;
						View itemView = header.itemView;
						// When the section is hidden, 0 is passed instead of header.q.
						groupHolder.updateIndicator(showGroupSection ? header.q : 0, itemView);
					}
				}
				return;
			}
			case 23: {
				// Unlike the other branches, this one needs v itself to be a
				// NavigationMenuItemView.
				NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) v;
				NavigationItemHolder NavigationItemHolder = (NavigationItemHolder) this.target;
				NavigationItemAdapter adapter = NavigationItemHolder.selectionTracker;
				boolean checkStateChanged = true;
				if (adapter != null) {
					// suppressed is true only while the item is dispatched and selected, and is
					// set back to false afterwards.
					adapter.suppressed = true;
				}
				NavigationMenuEntry itemData = navigationMenuItemView.getItemData();
				// The item is dispatched with 0 as the last argument; a false result keeps the
				// selection unchanged.
				boolean handled = NavigationItemHolder.menuPresenter.dispatchItemSelected(itemData, NavigationItemHolder, 0);
				if (itemData != null && itemData.isCheckable() && handled) {
					NavigationItemHolder.selectionTracker.select(itemData);
				} else {
					checkStateChanged = false;
				}
				NavigationItemAdapter adapter2 = NavigationItemHolder.selectionTracker;
				if (adapter2 != null) {
					adapter2.suppressed = false;
				}
				// refresh runs only when a checkable item was handled and selected.
				if (checkStateChanged) {
					NavigationItemHolder.refresh();
					return;
				}
				// Leaves the switch and so ends the click, since nothing follows it.
				break;
			}
			case 25: {
				((DialogHolder) this.target).dialog.dismiss();
				return;
			}
			case 26: {
				PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) this.target;
				EditText textInputEditText = passwordToggleDelegate.inputLayout.getEditText();
				// A missing edit text ends the click with no change to masking or the layout.
				if (textInputEditText == null) {break;}
				// The selection end is read before the transformation method changes and set back
				// afterwards. A value of -1, meaning no selection, is not restored.
				int selectionEnd = textInputEditText.getSelectionEnd();
				// A hidden password is shown by removing the transformation; a shown one is masked
				// again with PasswordTransformationMethod.
				if (PasswordToggleDelegate.isPasswordHidden(passwordToggleDelegate)) {
					textInputEditText.setTransformationMethod(null);
				} else {
					textInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				if (selectionEnd >= 0) {
					textInputEditText.setSelection(selectionEnd);
				}
				TextInputLayout textInputLayout = passwordToggleDelegate.inputLayout;
				// The same k call with j0 and l0 as in case 8 runs after every toggle.
				textInputLayout.k(textInputLayout.j0, textInputLayout.l0);
				break;
			}
			case 27: {
				((Preference) this.target).u(v);
				break;
			}
			case 28: {
				FragmentActivity activity = (FragmentActivity) this.target;
				// The click is logged before the review request, so it is recorded even if the
				// request throws.
				Analytics.getInstance().logRawEvent(activity, "Rating snackBar clicked");
				RatingHelper.requestAppReview(activity);
				// Every click on the snackbar both marks the app as rated and stores never_rate,
				// after the review request.
				AppUtils2.markRated(activity);
				Analytics.getInstance().getClass();
				AppPreferences.setBooleanPreference(activity, "never_rate", true);
				break;
			}
			// Every action not matched above lands here, so target must be a SheetFragment.
			default: {
				// A target of any other type throws ClassCastException here.
				com.talnotor.iss_free.fragments.SheetFragment sheetFragment = (com.talnotor.iss_free.fragments.SheetFragment) this.target;
				sheetFragment.sheet.dismissFragment(false, false);
				return;
			}
		}
	}
}
