/*
 * Dispatches one click according to mode. Mode 0 runs the chat image exit animation, while mode 2
 * and every other mode toggle a caption or a bio between the original text and a translation. In
 * the toggle modes the state, texts and extra slots are one-element arrays shared with a
 * MultiCallback. The arrays let the shown-translation flag and the translated text persist between
 * clicks, and let the translation result fill them in later.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.fragments.ChatFragment;

/**
 * mode decides both the action and the meaning of the five generic slots. The DivKit action mode
 * (1) is in MultiClickListenerLib.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object state;
    public final Object texts;
    public final Object view;
    public final Object extra;

    /**
     * Arguments go owner, state, view, texts, extra, which differs from the Div constructor's
     * order (see MultiClickListenerLib). Callers must match the slot each mode reads.
     */
    public MultiClickListener(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.mode = i;
        this.owner = obj;
        this.state = obj2;
        this.view = obj3;
        this.texts = obj4;
        this.extra = obj5;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.extra;
        Object obj2 = this.texts;
        Object obj3 = this.view;
        Object obj4 = this.state;
        Object obj5 = this.owner;
        int i = this.mode;
        switch (i) {
            // Slot mapping for mode 0: state is the Dialog, view is the View, texts is the
            // ImageView and extra is the AppBarLayout.
            case 0:
                ((ChatFragment) obj5).animateImageExit((Dialog) obj4, (View) obj3, (ImageView) obj2, (AppBarLayout) obj);
                return;
            case 2:
                int i2 = FullScreenImageActivity.DEFAULT_INDEX;
                FullScreenImageActivity fullScreenImageActivity = (FullScreenImageActivity) obj5;
                fullScreenImageActivity.getClass();
                // Without a connection the link text becomes an error message and the flag is left
                // unchanged, so the next click tries again.
                if (!HttpUtils.isNetworkAvailable(fullScreenImageActivity)) {
                    fullScreenImageActivity.captionSeeTranslation.setText(R.string.message_no_internet_connection);
                    return;
                }
                boolean[] zArr = (boolean[]) obj4;
                String str14 = (String) obj3;
                // zArr[0] true means the translation is showing; a click then restores the
                // original from the view slot and clears the flag.
                if (zArr[0]) {
                    fullScreenImageActivity.captionText.setText(str14);
                    fullScreenImageActivity.captionSeeTranslation.setText(R.string.see_translation);
                    fullScreenImageActivity.captionSeeTranslation.setClickable(true);
                    zArr[0] = false;
                    return;
                }
                String[] strArr = (String[]) obj2;
                String str15 = strArr[0];
                // strArr[0] caches an earlier translation, so a repeat toggle shows it without a
                // request; extra[0] is formatted into the see_original label.
                if (str15 != null) {
                    fullScreenImageActivity.captionText.setText(str15);
                    fullScreenImageActivity.captionSeeTranslation.setText(fullScreenImageActivity.getString(R.string.see_original, ((String[]) obj)[0]));
                    fullScreenImageActivity.captionSeeTranslation.setClickable(true);
                    zArr[0] = true;
                    return;
                }
                // First translation: the MultiCallback gets the same arrays, so it can store the
                // result in strArr[0] and set the flag.
                TranslationHelper translationHelper = new TranslationHelper(fullScreenImageActivity);
                translationHelper.factory = new MultiCallback(fullScreenImageActivity, strArr, (String[]) obj, zArr, 3);
                translationHelper.translateWithGoogle(str14);
                // Disabled while the request is in flight, so repeated taps cannot start more
                // translations; CaptionResetAction runs after 200 ms.
                fullScreenImageActivity.captionSeeTranslation.setClickable(false);
                fullScreenImageActivity.captionSeeTranslation.postDelayed(new CaptionResetAction(fullScreenImageActivity, 4), 200L);
                return;
            // Every mode except 0 and 2 lands here, and does the same toggle on
            // UserGalleryActivity's bio views with MultiCallback mode 5.
            default:
                int i3 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) obj5;
                userGalleryActivity.getClass();
                if (!HttpUtils.isNetworkAvailable(userGalleryActivity)) {
                    userGalleryActivity.bioSeeTranslation.setText(R.string.message_no_internet_connection);
                    return;
                }
                boolean[] zArr2 = (boolean[]) obj4;
                String str16 = (String) obj3;
                if (zArr2[0]) {
                    userGalleryActivity.bioText.setText(str16);
                    userGalleryActivity.bioSeeTranslation.setText(R.string.see_translation);
                    userGalleryActivity.bioSeeTranslation.setClickable(true);
                    zArr2[0] = false;
                    return;
                }
                String[] strArr2 = (String[]) obj2;
                String str17 = strArr2[0];
                if (str17 != null) {
                    userGalleryActivity.bioText.setText(str17);
                    userGalleryActivity.bioSeeTranslation.setText(userGalleryActivity.getString(R.string.see_original, ((String[]) obj)[0]));
                    userGalleryActivity.bioSeeTranslation.setClickable(true);
                    zArr2[0] = true;
                    return;
                }
                TranslationHelper translationHelper2 = new TranslationHelper(userGalleryActivity);
                translationHelper2.factory = new MultiCallback(userGalleryActivity, strArr2, (String[]) obj, zArr2, 5);
                translationHelper2.translateWithGoogle(str16);
                userGalleryActivity.bioSeeTranslation.setClickable(false);
                userGalleryActivity.bioSeeTranslation.postDelayed(new GalleryAction(userGalleryActivity, 6), 200L);
                return;
        }
    }
}
