package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.TranslatedText;
import com.yandex.div.core.view2.spannable.ImageSpan;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * One object serving several callback interfaces. Each method casts the four Object fields to
 * different types, so an instance works only for the interface whose field layout it was built
 * with; any other call fails with ClassCastException.
 */
public final class MultiCallback implements com.applovin.impl.sdk.d.a, CancelListener, InstanceFactory, TranslationCallback, ImageSpan.OnAccessibilityClickAction, com.applovin.impl.sdk.c.c_2, com.applovin.impl.d.b, com.applovin.impl.k2.a {
    public final int tag;
    public final Object target;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * The int n becomes tag, and the four objects fill target, owner, payload and extra in
     * argument order, whatever the parameter names say.
     */
    public MultiCallback(final Object tag, final Object target, final Object owner, final Object payload, final int n) {
        this.tag = n;
        this.target = tag;
        this.owner = target;
        this.payload = owner;
        this.extra = payload;
    }

    /**
     * Forwards the stored service, listener, JSON and context to AppLovinAdServiceImpl.h, with the
     * loaded ad last.
     */
    @Override
    public void a(final com.applovin.impl.sdk.ad.b ad) {
        AppLovinAdServiceImpl.h((AppLovinAdServiceImpl)this.target, (AppLovinAdLoadListener)this.owner, (JSONObject)this.payload, (com.applovin.impl.q)this.extra, ad);
    }

    @Override
    public void a(final com.applovin.impl.sdk.ad.b ad, final String s) {
        final com.applovin.impl.sdk.d d = (com.applovin.impl.sdk.d)this.target;
        final com.applovin.impl.sdk.d.a listener = (com.applovin.impl.sdk.d.a)this.owner;
        final com.applovin.impl.sdk.c.a source = (com.applovin.impl.sdk.c.a)this.payload;
        final com.applovin.impl.q q = (com.applovin.impl.q)this.extra;
        com.applovin.impl.sdk.d.a(d, listener, source, q, ad, s);
    }

    @Override
    public void onTranslationResult(final TranslatedText translatedText) {
        // owner, payload and extra are one-element arrays shared with the caller; only index 0 is
        // written, as an out-value.
        final String[] translatedHolder = (String[])this.owner;
        final String[] languageHolder = (String[])this.payload;
        final boolean[] translatedFlag = (boolean[])this.extra;
        // tag selects which activity receives the translation
        switch (this.tag) {
            // Every tag except 3 treats target as a UserGalleryActivity.
            default: {
                final UserGalleryActivity activity = (UserGalleryActivity)this.target;
                try {
                    // A finishing or destroyed activity gets no update at all, so the holders and
                    // the flag keep their old values.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // Null means the translation failed: the button is restored and a long
                        // toast is shown.
                        if (translatedText == null) {
                            activity.translateButton.setText(R.string.see_translation);
                            activity.translateButton.setClickable(true);
                            Toast.makeText(activity, R.string.translation_failed, 1).show();
                        } else {
                            String result = translatedText.getTranslatedText();
                            String label = activity.getString(R.string.see_original, translatedText.getSoruceLanguage());
                            // the translator reports failures through marker strings
                            if ("_error_translator_unavailable_(#8485#94f".equals(result)) {
                                result = "-- " + activity.getString(R.string.translator_unavailable_error) + " --";
                                label = label.replace("()", "");
                            } else if (result != null && result.contains("_error_translator_captcha_(#8485#94f")) {
                                activity.translateButton.setText(R.string.see_translation);
                                activity.translateButton.setClickable(true);
                                return;
                            }
                            translatedHolder[0] = result;
                            languageHolder[0] = translatedText.getSoruceLanguage();
                            activity.captionText.setText(result);
                            activity.translateButton.setText(label);
                            activity.translateButton.setClickable(true);
                            // The flag is set last, so an exception in any earlier step leaves it
                            // false.
                            translatedFlag[0] = true;
                        }
                    }
                } catch (final Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    activity.translateButton.setText(R.string.see_translation);
                    activity.translateButton.setClickable(true);
                }
                break;
            }
            // Same steps as the default branch, for FullScreenImageActivity; keep both branches in
            // step.
            case 3: {
                final FullScreenImageActivity activity = (FullScreenImageActivity)this.target;
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (translatedText == null) {
                            activity.translateButton.setText(R.string.see_translation);
                            activity.translateButton.setClickable(true);
                            Toast.makeText(activity, R.string.translation_failed, 1).show();
                        } else {
                            String result = translatedText.getTranslatedText();
                            String label = activity.getString(R.string.see_original, translatedText.getSoruceLanguage());
                            if ("_error_translator_unavailable_(#8485#94f".equals(result)) {
                                result = "-- " + activity.getString(R.string.translator_unavailable_error) + " --";
                                label = label.replace("()", "");
                            } else if (result != null && result.contains("_error_translator_captcha_(#8485#94f")) {
                                activity.translateButton.setText(R.string.see_translation);
                                activity.translateButton.setClickable(true);
                                return;
                            }
                            translatedHolder[0] = result;
                            languageHolder[0] = translatedText.getSoruceLanguage();
                            activity.captionText.setText(result);
                            activity.translateButton.setText(label);
                            activity.translateButton.setClickable(true);
                            translatedFlag[0] = true;
                        }
                    }
                } catch (final Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    activity.translateButton.setText(R.string.see_translation);
                    activity.translateButton.setClickable(true);
                }
                break;
            }
        }
    }

    /**
     * Handles a cancelled view animation. The view's transition on the container ends before
     * animationInfo is marked complete.
     */
    @Override
    public void a() {
        final EffectsController controller = (EffectsController)this.owner;
        Preconditions3.checkNotNull(controller, "this$0");
        final ViewAnimationInfo animationInfo = (ViewAnimationInfo)this.payload;
        Preconditions3.checkNotNull(animationInfo, "$animationInfo");
        final EffectOperation operation = (EffectOperation)this.extra;
        Preconditions3.checkNotNull(operation, "$operation");
        final View view = (View)this.target;
        view.clearAnimation();
        controller.container.endViewTransition(view);
        animationInfo.complete();
        // The message is built only when level 2, matching Log.v, is loggable.
        if (FragmentLogging.isLoggable(2)) {
            final StringBuilder sb = new StringBuilder("Animation from operation ");
            sb.append(operation);
            sb.append(" has been cancelled.");
            Log.v("FragmentManager", sb.toString());
        }
    }

    /**
     * Forwards the stored objects to com.applovin.impl.h.c along with both callback arguments.
     */
    @Override
    public void a(final com.applovin.impl.d2 d2, final com.applovin.impl.j2 j2) {
        com.applovin.impl.h.c((com.applovin.impl.h)this.target, (com.applovin.impl.sdk.j)this.owner, (com.applovin.impl.j)this.payload, (com.applovin.impl.k)this.extra, d2, j2);
    }

    @Override
    public void a(final Activity activity) {
        com.applovin.impl.h.b((com.applovin.impl.j2)this.target, (com.applovin.impl.j)this.owner, (com.applovin.impl.k)this.payload, (com.applovin.impl.sdk.j)this.extra, (MaxDebuggerAdUnitDetailActivity)activity);
    }

    /**
     * Field order sets the dependency order: target, owner and payload are keys for the three
     * Executors, and extra is the key for the ScheduledExecutorService.
     */
    @Override
    public Object create(final ColorQuantizer colorQuantizer) {
        return new TokenManager((ApiKeyFormatter)colorQuantizer.get(ApiKeyFormatter.class), colorQuantizer.getProvider(LazyDependency.class), (Executor)colorQuantizer.getQualified((QualifiedKey)this.target), (Executor)colorQuantizer.getQualified((QualifiedKey)this.owner), (Executor)colorQuantizer.getQualified((QualifiedKey)this.payload), (ScheduledExecutorService)colorQuantizer.getQualified((QualifiedKey)this.extra));
    }
}
