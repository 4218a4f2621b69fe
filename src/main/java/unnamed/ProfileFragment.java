/*
 * Shows a user's chat profile in a dialog: a large and a mini avatar, the name, a grouped user id,
 * a champion badge, a native ad, and controls that depend on who is looking (contacts, block,
 * report, or editing one's own name and picture). onViewCreated reads profileUser and viewerEmail,
 * so they must be set before the view is created, and the dialog dismisses itself when profileUser
 * is null. onViewCreated binds the views and creates the helpers that onResume uses to resolve
 * contact state and onPause uses to detach Firebase listeners. A single static NativeAdHelper
 * holds the ad across dialogs and is torn down in onDestroyView. A returned image goes through a
 * crop screen and then a background upload, and the static updateName and updatePhotoUrl push new
 * values into this dialog and the enclosing ChatFragment.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.Query;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseUser;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ChatAvatarCropActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Set;

public class ProfileFragment extends DialogFragment {
	/**
	 * Keeps a Firebase query in target and its listener in source; onPause removes that listener
	 * and resets loaded.
	 */
	public MixedServiceHelper subscriptionHolder = new MixedServiceHelper(7);
	public int subscriptionCount = 0;
	public boolean pendingDismiss = false;
	public boolean pendingRefresh = false;

	/**
	 * Created in onViewCreated and stopped in onPause.
	 */
	public ImpressionTracker impressionTracker;
	public ChatContacts relationshipService;

	public FriendlyMessage profileUser;
	public String currentUserId;
	public String cachedState;
	public String extraText;
	public Set cachedSet;
	/**
	 * Email of the viewing user; null or empty hides add-id, block and report and skips the
	 * contact lookup in onResume.
	 */
	public String viewerEmail;
	public String cachedValue;
	public String counter;
	public String cachedFlag;
	/**
	 * Created at the end of onViewCreated; onResume calls it without a null check, which holds
	 * because onResume returns first in the same no-user case where onViewCreated stops early.
	 */
	public ChatStatsRepository profileLoader;
	public CallDispatcher sessionHelper;
	public LifecycleHelper lifecycleHelper;
	public NativeAdHelper nativeAdHolder;
	/**
	 * When true the add-id button is hidden and both contact buttons stay invisible.
	 */
	public boolean isAdmin;
	public CircleImageView profilePicture;
	public TextView nameView;
	public TextView userIdView;
	public TextView userIdLabelView;
	public LinearLayout userIdContainer;
	public CircleImageView profilePictureMini;
	/**
	 * Put into the mini avatar at view creation and dropped in onDestroyView.
	 */
	public Bitmap miniAvatarBitmap;
	/**
	 * When set, its target is the ChatFragment that updatePhotoUrl and updateName notify, ahead of
	 * any search through parent fragments.
	 */
	public CallbackAdapter fragmentRef;
	public TextView userTitleView;
	public ImageView imageTitleView;
	public Button reportUserButton;
	public FrameLayout addIdButton;
	public Button removeFromContactsButton;
	public Button blockUserButton;
	public Button unblockUserButton;
	public Button addToContactsButton;
	public ImageButton editNameButton;
	public View editNameButtonContainer;
	public ProgressBar editNameProgress;
	/**
	 * The two upload flags together gate both edit buttons, and each button is enabled only while
	 * neither upload runs.
	 */
	public boolean nameUploading;
	public ImageButton profilePictureChangeButton;
	public FrameLayout profilePictureChangeButtonContainer;
	public ProgressBar profilePictureUploadProgress;
	public boolean pictureUploading;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		NativeAdHelper staticHolder;
		FrameLayout adContainer = requireView().findViewById(R.id.frameAdsProfile);
		View adLeftDivider = requireView().findViewById(R.id.profileNativeAdsDivider);
		View adRightDivider = requireView().findViewById(R.id.profileNativeAdsDividerBottom);
		// When the converted layout height is not positive, 50 is converted in its place.
		int adHeightDp = BannerSequenceSelector.convertDimension(adContainer.getLayoutParams().height, getActivity()).intValue();
		if (adHeightDp <= 0) {
			adHeightDp = BannerSequenceSelector.convertDimension(50, getActivity()).intValue();
		}
		FragmentActivity activity = getActivity();
		// One shared native ad holder is kept across profile dialogs
		if (NativeAdHelper.instance == null) {
			staticHolder = new NativeAdHelper();
			staticHolder.activity = activity;
			staticHolder.adContainer = adContainer;
			// The loader is built only when there is no ad view yet and the user is not ad-free,
			// so an ad-free holder keeps a null builder.
			if (staticHolder.adView == null && !AppPreferences.isAdFree(activity)) {
				staticHolder.adLoaderBuilder = new AdLoader.Builder(staticHolder.activity, "ca-app-pub-0000000000000000/0000000000");
				staticHolder.adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(staticHolder));
				VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
				NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
				staticHolder.adLoaderBuilder.withNativeAdOptions(adOptions);
			}
			NativeAdHelper.instance = staticHolder;
		}
		// From here on the fragment uses the shared instance, whether it was just created or left
		// behind by an earlier dialog.
		staticHolder = NativeAdHelper.instance;
		this.nativeAdHolder = staticHolder;
		// An ad view that is already attached somewhere is moved: its old parent is emptied first
		// because a view can have only one parent, then it is shown at full opacity together with
		// both dividers.
		if (staticHolder.adView != null && (ViewGroup) staticHolder.adView.getParent() != null) {
			((ViewGroup) staticHolder.adView.getParent()).removeAllViews();
			adContainer.addView(this.nativeAdHolder.adView);
			adContainer.setAlpha(1);
			adLeftDivider.setVisibility(View.VISIBLE);
			adRightDivider.setVisibility(View.VISIBLE);
			adLeftDivider.setAlpha(1);
			adRightDivider.setAlpha(1);
		} else {
			// Without an attached ad view, the holder gets a listener built around the two
			// dividers instead.
			this.nativeAdHolder.adListener = new GoogleMapWrapper(
					adLeftDivider, adRightDivider,
					false, 27);
		}


	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_profile_layout, container, false);
		// Window features must be requested before the dialog window receives its content, so this
		// is done while the view has only been inflated.
		requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return v;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logged once per fragment creation, not on every resume.
		Analytics.getInstance().logRawEvent(getContext(), "Show user profile");
	}

	@Override
	public final void onDestroyView() {
		Activity activity = getActivity();
		// Glide.with throws on a destroyed activity, so image loads are cleared only while the
		// activity is alive, and any failure is reported rather than rethrown.
		if (activity != null && !activity.isDestroyed()) {
			try {
				if (this.profilePicture != null) {
					Glide.with(activity).clear(this.profilePicture);
				}
				if (this.profilePictureMini != null) {
					Glide.with(activity).clear(this.profilePictureMini);
				}
			} catch (Exception e) {
				CrashReporter.getInstance().recordException(e);
			}
		}
		this.miniAvatarBitmap = null;
		// This dialog's own reference is cleared first, so the holder no longer keeps the listener
		// built on this dialog's dividers.
		NativeAdHelper holder = this.nativeAdHolder;
		if (holder != null) {
			holder.adListener = null;
			this.nativeAdHolder = null;
		}
		// The shared holder is torn down completely and the static slot is set to null, so the
		// next profile dialog builds a fresh holder and loader in onActivityCreated. Each destroy
		// call has its own try block, so one failure does not stop the remaining cleanup.
		NativeAdHelper instance = NativeAdHelper.instance;
		if (instance != null) {
			instance.adListener = null;
			try {
				NativeAdView adView = instance.adView;
				if (adView != null) {
					adView.destroy();
				}
			} catch (Exception e) {
				CrashReporter.getInstance().recordException(e);
			}
			instance.adView = null;
			NativeAd nativeAd = instance.nativeAd;
			if (nativeAd != null) {
				try {
					nativeAd.destroy();
				} catch (Exception e) {
					CrashReporter.getInstance().recordException(e);
				}
				instance.nativeAd = null;
			}
			instance.adLoaderBuilder = null;
			instance.activity = null;
			instance.adContainer = null;
			NativeAdHelper.instance = null;
		}

		this.profileUser = null;
		this.relationshipService = null;

		super.onDestroyView();
	}

	@Override
	public final void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Resize dialog for tablets
		ArrayUtils.applyDialogMaxWidth(this, R.dimen.tablet_dialog_profile_max_width, false);

		// Without a profile user the dialog is dismissed and nothing below runs.
		if (profileUser == null) {
			dismiss();
			return;
		}

		// Check if current user has relationship with profile user
		if (this.viewerEmail != null && !this.viewerEmail.isEmpty()
				&& this.profileUser != null && this.profileUser.getEmail() != null
				&& !this.viewerEmail.equals(this.profileUser.getEmail())
				&& this.viewerEmail != null && this.profileUser != null && this.profileUser.getEmail() != null) {

			if (ChatContacts.isReady(this.viewerEmail)) {
				// Already populated, update UI immediately
				boolean hasContact = ChatContacts.hasContact(this.viewerEmail, profileUser.getEmail());
				updateContactButtons(hasContact);
			} else {
				// Load the contacts, the result arrives through the listener
				relationshipService.contactListener = new ProxyDelegate(this, 11);
				// The listener is installed before the read starts, so an answer that arrives
				// straight away still reaches updateContactButtons.
				relationshipService.readByEmail(this.viewerEmail, this.profileUser.getEmail());
			}
		}
		// Both profileLoader and relationshipService were created in onViewCreated, which ran to
		// the end for any profileUser that gets this far.
		profileLoader.loadAdminList();
		profileLoader.startBound = new MultiTypeHolder(this, 9);
	}

	@Override
	public final void onPause() {
		super.onPause();

		// A null loader means onViewCreated stopped before creating any helper, so none of the
		// listeners below were registered.
		if (this.profileLoader == null) {
			return;
		}
		ChatStatsRepository statsRepo = this.profileLoader;
		// The loader keeps its query in store and the listener in endBound; removing the listener
		// stops updates while the dialog is paused.
		Query store = (Query) statsRepo.store;
		if (store != null) {
			store.removeEventListener((ValueEventListener) statsRepo.endBound);
		}

		this.sessionHelper.unbindUser();
		this.impressionTracker.stop();

		MixedServiceHelper subscription = this.subscriptionHolder;
		Query target = (Query) subscription.target;
		// loaded is reset only when a query was actually registered.
		if (target != null) {
			target.removeEventListener((ValueEventListener) subscription.source);
			subscription.loaded = false;
		}

		this.lifecycleHelper.detach();

		// relationshipService is set to null in onDestroyView, hence the check.
		if (this.relationshipService != null) {
			this.relationshipService.release();
		}
	}

	@Override
	public final void onViewCreated(View v, Bundle savedInstanceState) {
		// With no user no views are bound, so updateContactButtons and the upload setters later
		// find null views and do nothing.
		if (this.profileUser == null) {
			dismiss();
			return;
		}
		this.profilePicture = (CircleImageView) v.findViewById(R.id.profile_picture);
		this.profilePictureMini = (CircleImageView) v.findViewById(R.id.profile_picture_mini);
		this.nameView = (TextView) v.findViewById(R.id.name);
		this.userTitleView = (TextView) v.findViewById(R.id.userTitle);
		this.userIdLabelView = (TextView) v.findViewById(R.id.userIdLabel);
		this.userIdView = (TextView) v.findViewById(R.id.userId);
		this.userIdContainer = (LinearLayout) v.findViewById(R.id.userIdContainer);
		this.imageTitleView = (ImageView) v.findViewById(R.id.imageTitle);

		ChatProfileClickListener clicker = new ChatProfileClickListener(this, 2);
		((ImageButton) v.findViewById(R.id.profile_dialog_close))
				.setOnClickListener(clicker);
		clicker = new ChatProfileClickListener(this, 5);
		this.profilePicture.setOnClickListener(clicker);
		clicker = new ChatProfileClickListener(this, 7);
		this.reportUserButton = (Button) v.findViewById(R.id.report_user_button);
		this.reportUserButton.setOnClickListener(clicker);
		clicker = new ChatProfileClickListener(this, 8);
		this.blockUserButton = (Button) v.findViewById(R.id.block_user_button);
		this.blockUserButton.setOnClickListener(clicker);
		clicker = new ChatProfileClickListener(this, 9);
		this.unblockUserButton = (Button) v.findViewById(R.id.unblock_user_button);
		this.unblockUserButton.setOnClickListener(clicker);
		clicker = new ChatProfileClickListener(this, 10);
		this.addToContactsButton = (Button) v.findViewById(R.id.add_to_contacts_button);
		this.addToContactsButton.setOnClickListener(clicker);
		// The contact buttons start INVISIBLE (4), which keeps their layout space until
		// updateContactButtons shows one of them.
		this.addToContactsButton.setVisibility(4);
		clicker = new ChatProfileClickListener(this, 11);
		this.removeFromContactsButton = (Button) v.findViewById(R.id.remove_from_contacts_button);
		this.removeFromContactsButton.setOnClickListener(clicker);
		this.removeFromContactsButton.setVisibility(4);
		clicker = new ChatProfileClickListener(this, 12);
		Button galleryButton = (Button) v.findViewById(R.id.gallery_button);
		galleryButton.setOnClickListener(clicker);
		this.profilePictureChangeButtonContainer = (FrameLayout) v.findViewById(R.id.profile_picture_change_button_container);
		this.profilePictureUploadProgress = (ProgressBar) v.findViewById(R.id.profile_picture_upload_progress);
		this.editNameButton = (ImageButton) v.findViewById(R.id.edit_name_button);
		this.editNameButtonContainer = v.findViewById(R.id.edit_name_button_container);
		this.editNameProgress = (ProgressBar) v.findViewById(R.id.edit_name_progress);
		// Check if the profile user is the same as the current user
		boolean isCurrentUserProfile = this.viewerEmail != null && !this.viewerEmail.isEmpty()
				&& this.viewerEmail.equals(this.profileUser.getEmail());

		if (isCurrentUserProfile) {
			// Get the current Firebase user to retrieve the latest name and photo URL
			FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
			if (currentFirebaseUser != null && this.profileUser != null) {
				String currentName = currentFirebaseUser.getDisplayName();
				// The signed-in account's display name replaces the stored one unless it is empty
				// or is "anonymous" in any letter case after trimming; a present photo URL always
				// replaces the stored one.
				if (!TextUtils.isEmpty(currentName) && !"anonymous".equalsIgnoreCase(currentName.trim())) {
					this.profileUser.setName(currentName.trim());
				}
			}
			if (currentFirebaseUser != null) {
				android.net.Uri currentPhotoUri = currentFirebaseUser.getPhotoUrl();
				if (currentPhotoUri != null && this.profileUser != null) {
					this.profileUser.setPhotoUrl(currentPhotoUri.toString());
				}
			}
			this.profilePictureChangeButtonContainer.setVisibility(View.VISIBLE);
			this.editNameButtonContainer.setVisibility(View.VISIBLE);
			this.editNameButton.setOnClickListener(new ChatProfileClickListener(this, 0));
		} else {
			this.profilePictureChangeButtonContainer.setVisibility(View.GONE);
			this.editNameButtonContainer.setVisibility(View.GONE);
		}
		// The change-picture listener is attached on every profile; only its container's
		// visibility differs.
		this.profilePictureChangeButton = (ImageButton) v.findViewById(R.id.profile_picture_change_button);
		this.profilePictureChangeButton.setOnClickListener(new ChatProfileClickListener(this, 1));
		this.addIdButton = v.findViewById(R.id.add_id_button);
		// Viewer-specific controls appear only for a signed-in viewer looking at someone else.
		// Block and report are set INVISIBLE when their preference (default true) is on and GONE
		// otherwise, and GONE also frees their space.
		if (this.viewerEmail != null && !this.viewerEmail.isEmpty() && !isCurrentUserProfile) {
			this.addIdButton.setVisibility(View.VISIBLE);
			this.addToContactsButton.setVisibility(4);
			this.removeFromContactsButton.setVisibility(4);
			if (AppPreferences.getBooleanPreference(getContext(), "block_feature_enabled", true)) {
				this.blockUserButton.setVisibility(4);
				this.unblockUserButton.setVisibility(View.GONE);
			} else {
				this.blockUserButton.setVisibility(View.GONE);
				this.unblockUserButton.setVisibility(View.GONE);
			}
			if (AppPreferences.getBooleanPreference(getContext(), "should_enable_user_report", true)
					&& TextUtils.getLayoutDirectionFromLocale(getContext().getResources().getConfiguration().locale) != 1) {
				this.reportUserButton.setVisibility(4);
			} else {
				this.reportUserButton.setVisibility(View.GONE);
			}
		} else {
			this.addIdButton.setVisibility(View.GONE);
			this.addToContactsButton.setVisibility(4);
			this.removeFromContactsButton.setVisibility(4);
			this.reportUserButton.setVisibility(View.GONE);
			this.blockUserButton.setVisibility(View.GONE);
			this.unblockUserButton.setVisibility(View.GONE);
		}

		// Also hide the add-id button for admin
		if (this.isAdmin) {
			this.addIdButton.setVisibility(View.GONE);
		}

		this.profilePictureMini.setImageBitmap(this.miniAvatarBitmap);
		// A null photo URL becomes an empty string; otherwise every "s96" in the URL is replaced
		// with "s300" before loading.
		String avatarUrl = this.profileUser.getPhotoUrl() == null ? "" : this.profileUser.getPhotoUrl().replace("s96", "s300");
		Glide.with(getContext()).load(avatarUrl).placeholder(R.drawable.profile_avatar).dontAnimate().into(this.profilePicture);
		ImageView championCrown = v.findViewById(R.id.profile_champion_crown_overlay);
		TextView championMedal = v.findViewById(R.id.profile_champion_medal_overlay);
		BadgeType rankings = ChatStatsRepository.sharedRankings;
		Context context = getContext();
		String profileEmail = this.profileUser.getEmail();
		String currentEmail = this.viewerEmail;
		// An empty viewer email is passed to the champion lookup as null.
		if (currentEmail == null || currentEmail.isEmpty()) {
			currentEmail = null;
		}
		int championRank = ChampionBadgeUtil.findChatChampionIndex(context, profileEmail, currentEmail, rankings, this.profileUser);
		// When badges are hidden, -1 is passed in place of the rank that was found.
		if (AppPreferences.shouldHideChampionBadges(getContext())) {
			ChampionBadgeUtil.updateRankBadge(championCrown, championMedal, -1);
		} else {
			ChampionBadgeUtil.updateRankBadge(championCrown, championMedal, championRank);
		}
		this.nameView.setText(this.profileUser.getName());
		this.currentUserId = this.profileUser.getUserId();
		// The id row needs a non-empty id and the show_user_id preference (default true);
		// otherwise it is INVISIBLE and keeps its space.
		if (this.currentUserId != null && !this.currentUserId.isEmpty()
				&& AppPreferences.getBooleanPreference(getContext(), "show_user_id", true)) {
			this.userIdLabelView.setText(new StringBuilder().append(this.bidiWrap(getString(R.string.userIdLabel))).append(this.bidiWrap(":")).append(this.bidiWrap(" ")).toString());
			this.userIdView.setText(formatUserId(this.profileUser.getUserId()));
			this.userIdContainer.setVisibility(View.VISIBLE);
		} else {
			this.userIdContainer.setVisibility(View.INVISIBLE);
		}

		// Initialize utilities
		this.profileLoader = new ChatStatsRepository(1);
		this.sessionHelper = new CallDispatcher(9);
		this.impressionTracker = new ImpressionTracker();
		this.lifecycleHelper = new LifecycleHelper();
		this.relationshipService = new ChatContacts();

	}

	/**
	 * Shows one of add or remove: remove when hasContact is true and add otherwise. Both stay
	 * INVISIBLE for admins and on one's own profile, and the method returns early while the
	 * buttons are not bound.
	 */
	public final void updateContactButtons(boolean hasContact) {
		if (this.addToContactsButton == null || this.removeFromContactsButton == null)
			return;
		if (this.isAdmin || (this.viewerEmail != null && this.profileUser != null && this.viewerEmail.equals(this.profileUser.getEmail()))) {
			this.addToContactsButton.setVisibility(4);
			this.removeFromContactsButton.setVisibility(4);
			return;
		}
		this.addToContactsButton.setVisibility(hasContact ? 4: View.VISIBLE);
		this.removeFromContactsButton.setVisibility(hasContact ? View.VISIBLE : 4);
	}

	/**
	 * Groups a numeric id with spaces. Because the grouping separator is set to ' ', 1234567
	 * formats as "1 234 567". An id that does not parse as an int, such as "abc", null or
	 * "3000000000" (beyond int range), is returned unchanged because the exception is swallowed.
	 */
	public static String formatUserId(String userId) {
		try {
			int id = Integer.parseInt(userId);

			DecimalFormat formatter = (DecimalFormat) NumberFormat
					.getInstance(Locale.getDefault());
			DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
			symbols.setGroupingSeparator(' ');
			formatter.setDecimalFormatSymbols(symbols);
			// ". " is replaced before "." so that a dot followed by a space collapses to one space
			// rather than two.
			userId = formatter.format(id)
					.replaceAll(",", " ").replace(". ", " ")
					.replace(".", " ");

		} catch (Exception ignored) {
		}

		return userId;
	}

	public final String bidiWrap(String str) {
		return FriendlyMessage.bidiWrap(getContext(), str);
	}

	/**
	 * Visibility values 8 and 0 are GONE and VISIBLE, so during an upload the edit button is
	 * swapped for its spinner. For example, with name true and picture false, both buttons end up
	 * disabled.
	 */
	public final void setNameUploading(final boolean uploading) {
		this.nameUploading = uploading;
		if (this.editNameButton != null) {
			this.editNameButton.setVisibility(uploading ? 8 : 0);
			this.editNameButton.setEnabled(!uploading && !this.pictureUploading);
		}
		if (this.editNameProgress != null) {
			this.editNameProgress.setVisibility(uploading ? 0 : 8);
		}
		if (this.profilePictureChangeButton != null) {
			this.profilePictureChangeButton.setEnabled(!uploading && !this.pictureUploading);
		}
	}

	/**
	 * Mirrors setNameUploading for the picture, so clearing one flag re-enables the buttons only
	 * if the other flag is also false.
	 */
	public final void setPictureUploading(final boolean uploading) {
		this.pictureUploading = uploading;
		if (this.profilePictureChangeButton != null) {
			this.profilePictureChangeButton.setVisibility(uploading ? 8 : 0);
			this.profilePictureChangeButton.setEnabled(!uploading && !this.nameUploading);
		}
		if (this.profilePictureUploadProgress != null) {
			this.profilePictureUploadProgress.setVisibility(uploading ? 0 : 8);
		}
		if (this.editNameButton != null) {
			this.editNameButton.setEnabled(!uploading && !this.nameUploading);
		}
	}

	public final void showEditNameDialog() {
		if (getContext() == null || getLayoutInflater() == null) {
			return;
		}

		String currentName = this.profileUser != null ? this.profileUser.getName() : null;
		if (currentName != null) {
			currentName = currentName.trim();
		}
		// A blank or "anonymous" name leaves the field empty instead of prefilling that text.
		if (TextUtils.isEmpty(currentName) || "anonymous".equalsIgnoreCase(currentName)) {
			currentName = "";
		}

		View dialogView = getLayoutInflater().inflate(R.layout.dialog_chat_display_name, null, false);
		TextInputLayout inputLayout = dialogView.findViewById(R.id.display_name_input_layout);
		TextInputEditText inputField = dialogView.findViewById(R.id.display_name_edit);
		ImageButton closeButton = dialogView.findViewById(R.id.display_name_close);
		Button cancelButton = dialogView.findViewById(R.id.display_name_cancel);
		Button saveButton = dialogView.findViewById(R.id.display_name_save);

		inputField.setText(currentName);
		if (!TextUtils.isEmpty(currentName)) {
			// The whole name is selected so that typing replaces it.
			inputField.setSelection(0, currentName.length());
		}

		// The inflated view reaches the builder through its params and must be set before
		// create().
		InsetAlertDialog builder = new InsetAlertDialog(getContext(), 0);
		((DialogParams) builder.params).view = dialogView;
		AlertDialog dialog = builder.create();
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		DismissListener dismissOnClickListener = new DismissListener(dialog, 1);
		closeButton.setOnClickListener(dismissOnClickListener);
		cancelButton.setOnClickListener(dismissOnClickListener);

		ClickHandler3 saveOnClickListener = new ClickHandler3(this, inputField, inputLayout, dialog, 1);
		saveButton.setOnClickListener(saveOnClickListener);
		// The keyboard action reuses the save listener, so it takes the same path as the save
		// button.
		inputField.setOnEditorActionListener(new EditorActionHandler(saveOnClickListener, 3));
		inputField.addTextChangedListener(new TextWatcherAdapter(inputLayout, 0));

		dialog.show();
		inputField.requestFocus();
	}

	/**
	 * Needs a context and a non-empty profile email, and otherwise returns without touching the
	 * upload state. The spinner is turned on before the task is queued, and the task receives the
	 * application context, which outlives this dialog.
	 */
	public final void uploadAvatar(Uri imageUri) {
		if (getContext() == null || this.profileUser == null || TextUtils.isEmpty(this.profileUser.getEmail())) {
			return;
		}

		setPictureUploading(true);
		Context context = getContext();
		String email = this.profileUser.getEmail();
		RoomDatabaseHelper callback = new RoomDatabaseHelper(this, 11);
		Context applicationContext = context.getApplicationContext();
		BackgroundExecutor.execute(new AvatarUploadTask(applicationContext, imageUri, callback, email));
	}



	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3101 carries a picked image, which is sent to the crop screen with read permission
		// granted and reply code 3102. If starting the crop fails, the uncropped image is uploaded
		// directly.
		if (requestCode == 3101 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			Uri imageUri = data.getData();
			if (getContext() != null) {
				try {
					Context context = getContext();
					Intent cropIntent = new Intent(context, ChatAvatarCropActivity.class);
					cropIntent.putExtra("source_uri", imageUri.toString());
					cropIntent.setData(imageUri);
					cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivityForResult(cropIntent, 3102);
					return;
				} catch (Exception e) {
					CrashReporter.getInstance().recordException(e);
					uploadAvatar(imageUri);
					return;
				}
			}
		} else if (requestCode == 3102 && resultCode == Activity.RESULT_OK && data != null) {
			// The crop screen returns its output as a string extra; a missing or empty one uploads
			// nothing.
			String croppedUri = data.getStringExtra("result_uri");
			if (!TextUtils.isEmpty(croppedUri)) {
				uploadAvatar(Uri.parse(croppedUri));
			}
		}
	}

	/**
	 * Builds the menu rows from parallel arrays: row i uses actionIconRes[i], actionTitleRes[i],
	 * actionSubtitleRes[i] and actions[i], so each array must be at least as long as actions. An
	 * empty actions array gives a dialog with only the title, icon and close controls.
	 */
	public final void showActionMenu(int dialogTitleRes, int headerIconRes, int[] actionIconRes, int[] actionTitleRes, int[] actionSubtitleRes, Runnable[] actions) {
		if (getContext() == null || getLayoutInflater() == null) {
			return;
		}

		View dialogView = getLayoutInflater().inflate(R.layout.dialog_chat_profile_action_menu, null, false);
		TextView titleView = (TextView) dialogView.findViewById(R.id.action_menu_title);
		ImageView headerIcon = (ImageView) dialogView.findViewById(R.id.action_menu_header_icon);
		ImageButton closeButton = (ImageButton) dialogView.findViewById(R.id.action_menu_close);
		Button cancelButton = (Button) dialogView.findViewById(R.id.action_menu_cancel);
		LinearLayout actionsContainer = (LinearLayout) dialogView.findViewById(R.id.action_menu_items);

		titleView.setText(dialogTitleRes);
		headerIcon.setImageResource(headerIconRes);

		InsetAlertDialog builder = new InsetAlertDialog(getContext(), 0);
		((DialogParams) builder.params).view = dialogView;
		AlertDialog dialog = builder.create();

		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		DismissListener dismissListener = new DismissListener(dialog, 0);
		closeButton.setOnClickListener(dismissListener);
		cancelButton.setOnClickListener(dismissListener);

		for (int i = 0; i < actions.length; ++i) {
			Runnable action = actions[i];
			View row = getLayoutInflater().inflate(R.layout.item_chat_profile_action_row, actionsContainer, false);
			ImageView rowIcon = (ImageView) row.findViewById(R.id.action_icon);
			TextView rowTitle = (TextView) row.findViewById(R.id.action_title);
			TextView rowSubtitle = (TextView) row.findViewById(R.id.action_subtitle);
			rowIcon.setImageResource(actionIconRes[i]);
			rowTitle.setText(actionTitleRes[i]);
			rowSubtitle.setText(actionSubtitleRes[i]);

			// A divider comes before every row except the first, so n rows get n-1 dividers. Its
			// height is at least 1 px: at density 3, 0.5 × 3 = 1.5 truncates to 1. The left margin
			// is 16 dp in px plus 58 px, for example 48 + 58 = 106 at density 3.
			if (i > 0) {
				View separator = new View(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						Math.max(1, (int) (0.5f * getResources().getDisplayMetrics().density)));
				int marginPx = (int) (16.0f * getResources().getDisplayMetrics().density);
				params.setMargins(marginPx + 58, 0, marginPx, 0);
				separator.setLayoutParams(params);
				separator.setBackgroundResource(android.R.drawable.divider_horizontal_dark);
				separator.setAlpha(0.25f);
				actionsContainer.addView(separator);
			}

			ClickHandler onActionClick = new ClickHandler(dialog, action, false, 1);
			row.setOnClickListener(onActionClick);
			actionsContainer.addView(row);
		}

		dialog.show();
	}

	/**
	 * Stores the new URL, reloads the large avatar with the s96-to-s300 swap, and notifies one
	 * ChatFragment: the target of fragmentRef if set, otherwise the nearest ChatFragment ancestor.
	 * photoUrl must be non-null whenever the avatar view and a context exist.
	 */
	public static void updatePhotoUrl(ProfileFragment fragment, String photoUrl) {
		if (fragment.profileUser != null) {
			fragment.profileUser.setPhotoUrl(photoUrl);
		}
		if (fragment.profilePicture != null && fragment.getContext() != null) {
			Glide.with(fragment.getContext()).load(photoUrl.replace("s96", "s300")).placeholder(R.drawable.profile_avatar).dontAnimate().into(fragment.profilePicture);
		}
		if (fragment.fragmentRef != null) {
			((ChatFragment) fragment.fragmentRef.target).updateUserInfo(null, photoUrl);
			return;
		}
		for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
			if (parent instanceof ChatFragment) {
				((ChatFragment) parent).updateUserInfo(null, photoUrl);
				return;
			}
		}
	}

	/** The user's new chat name (Clock3 kind 27): shown here and in the chat, and the save spinner ends. */
	public static void updateName(ProfileFragment fragment, String name) {
		if (fragment.profileUser != null) {
			fragment.profileUser.setName(name);
		}
		if (fragment.nameView != null) {
			fragment.nameView.setText(name);
		}
		ChatFragment chat = fragment.fragmentRef != null ? (ChatFragment) fragment.fragmentRef.target : null;
		// Unlike updatePhotoUrl, the parent search runs only when fragmentRef gave no chat, and
		// the method goes on afterwards to stop the spinner and show the toast.
		for (Fragment parent = fragment.getParentFragment(); chat == null && parent != null; parent = parent.getParentFragment()) {
			if (parent instanceof ChatFragment) {
				chat = (ChatFragment) parent;
			}
		}
		if (chat != null) {
			chat.updateUserInfo(name, null);
		}
		fragment.setNameUploading(false);
		if (fragment.getContext() != null) {
			Toast.makeText(fragment.getContext(), R.string.chat_name_updated, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Without a recorded login on this device, only a long toast is shown and the dialog stays
	 * open. Otherwise the user's fields go to the gallery and this dialog is dismissed;
	 * profileUser must be non-null here.
	 */
	public static void openUserGallery(ProfileFragment svc) {
		Analytics.getInstance().logRawEvent(svc.getContext(), "Chat User Gallery");
		if (TextUtils.isEmpty(AppPreferences.getLastLoginOnDevice(svc.getContext()))) {
			Toast.makeText(svc.getContext(), svc.getString(R.string.gallery_login_required),
					Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(svc.getContext(), UserGalleryActivity.class);
		intent.putExtra("user_id", svc.profileUser.getUserId());
		intent.putExtra("name", svc.profileUser.getName());
		intent.putExtra("photo_url", svc.profileUser.getPhotoUrl());
		intent.putExtra("email", svc.profileUser.getEmail());
		intent.putExtra("is_admin", svc.isAdmin);
		svc.startActivity(intent);
		svc.dismiss();
	}

	/** The user's Google sign-in (provider "google.com"), or null. */
	public static com.google.firebase.auth.UserInfo googleProvider(com.google.firebase.auth.FirebaseUser user) {
		if (user == null) {
			return null;
		}
		// The first provider entry whose id is "google.com" is returned.
		for (com.google.firebase.auth.UserInfo info : user.getProviderData()) {
			if ("google.com".equals(info.getProviderId())) {
				return info;
			}
		}
		return null;
	}

	public static boolean hasGoogleProvider(com.google.firebase.auth.FirebaseUser user) {
		return googleProvider(user) != null;
	}

	public static void runOnUiThreadIfAlive(ProfileFragment svc, Runnable action) {
		Activity activity = svc.getActivity();
		// The action is dropped silently when the activity is gone or finishing, or when the fragment is
		// not added.
		if (activity == null || activity.isFinishing() || !svc.isAdded()) {
			return;
		}
		// Called on the UI thread, runOnUiThread runs the action at once; from any other thread it
		// is posted.
		activity.runOnUiThread(action);
	}
}
