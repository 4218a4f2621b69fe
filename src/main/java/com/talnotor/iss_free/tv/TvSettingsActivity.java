/*
 * Builds a landscape TV settings screen that shows the stored unit of measurement, the Pro
 * purchase state with a price chip, the app version and link rows, and keeps the screen on.
 * onCreate starts billing and looks up the rows. It then calls updateUnitsValue, updateProState
 * and updateFocusOrder, which read the shared view fields and preferences. onResume asks the
 * billing helper to check again and repeats the last two calls, so a purchase or country change
 * made elsewhere shows on return. onDestroy releases the billing helper and clears the field,
 * after which updateProState uses the default price text.
 */
package com.talnotor.iss_free.tv;

import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import unnamed.AppPreferences;
import unnamed.Assertions2;
import unnamed.BillingHelper;
import unnamed.BitmapLoadListener;
import unnamed.HttpUtils;
import unnamed.LocationMode;
import unnamed.LocationUtils;
import unnamed.Preconditions3;
import unnamed.ProStateListener;
import unnamed.ResizeLayoutListener;
import unnamed.SettingsClickListener;

public class TvSettingsActivity extends AppCompatActivity {
    /**
     * unitTitles and unitValues are parallel resource arrays: the title at index i is the label
     * shown when the stored preference equals the value at index i.
     */
    public String[] unitTitles;
    public String[] unitValues;
    /**
     * Created in onCreate and released and set to null in onDestroy, so every later use checks for
     * null first.
     */
    public BillingHelper purchaseHelper;

    public LinearLayout unitsRow;
    public LinearLayout proRow;
    public LinearLayout restoreWebRow;
    public TextView unitsValue;
    public TextView proTitle;
    public TextView proSubtitle;
    public TextView proChip;
    public ImageView heroImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HttpUtils.configure(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_settings);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Set here and again in onResume, so the application-wide flag is true whenever this
        // screen is in front.
        IssHdLiveApplication.isFullscreenActive = true;

        purchaseHelper = new BillingHelper(this, null);
        Assertions2.initBilling(this, purchaseHelper, new ProStateListener(this));

        unitTitles = getResources().getStringArray(R.array.pref_general_units_titles);
        unitValues = getResources().getStringArray(R.array.pref_general_units_values);

        // The views must be looked up before the update calls below, because those methods
        // dereference these fields.
        heroImage = findViewById(R.id.tv_settings_hero);
        unitsRow = findViewById(R.id.tv_settings_units);
        unitsValue = findViewById(R.id.tv_settings_units_value);
        proRow = findViewById(R.id.tv_settings_pro);
        restoreWebRow = findViewById(R.id.tv_settings_restore_web);
        proTitle = findViewById(R.id.tv_settings_pro_title);
        proSubtitle = findViewById(R.id.tv_settings_pro_subtitle);
        proChip = findViewById(R.id.tv_settings_pro_chip);
        LinearLayout websiteRow = findViewById(R.id.tv_settings_website);
        LinearLayout rateRow = findViewById(R.id.tv_settings_rate);
        TextView versionValue = findViewById(R.id.tv_settings_version_value);
        View debugSection = findViewById(R.id.tv_settings_debug_section);
        LinearLayout consumePurchaseRow = findViewById(R.id.tv_settings_consume_purchase);
        LinearLayout previewCelebrationRow = findViewById(R.id.tv_settings_preview_celebration);

        // The hero view may be absent from the layout, so it is only set up when found. The MATRIX
        // scale type lets fitHeroImage place the picture with its own matrix.
        if (heroImage != null) {
            heroImage.setScaleType(ImageView.ScaleType.MATRIX);
            RequestBuilder<Drawable> heroRequest = Glide.with(this)
                    .load("file:///android_asset/welcome/iss_hero_landscape.jpg")
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontTransform();
            heroRequest.addListener(new BitmapLoadListener(this, 2));
            heroRequest.into(heroImage);
            heroImage.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 17));
        }
        // Views are filled in this order before any listener is attached, so the first frame
        // already shows the stored unit and Pro state.
        updateUnitsValue();
        updateProState();
        updateFocusOrder();

        versionValue.setText(Preconditions3.formatVersion(this));
        // This runs after updateFocusOrder, so the first focus links use the layout's own
        // visibility for this section, and the call in onResume sees it gone.
        if (debugSection != null) {
            debugSection.setVisibility(View.GONE);
        }

        unitsRow.setOnClickListener(new SettingsClickListener(this, 0));
        proRow.setOnClickListener(new SettingsClickListener(this, 1));
        // The restore row may be missing from the layout, so its listener is only set when the row
        // was found.
        if (restoreWebRow != null) {
            restoreWebRow.setOnClickListener(new SettingsClickListener(this, 2));
        }
        websiteRow.setOnClickListener(new SettingsClickListener(this, 3));
        rateRow.setOnClickListener(new SettingsClickListener(this, 4));

        // Gives the D-pad a defined starting point on the first row.
        unitsRow.requestFocus();
    }

    // Scales the hero image to fit, aligned to the right edge and centered vertically.
    public static void fitHeroImage(TvSettingsActivity activity) {
        if (activity.heroImage == null) return;
        Drawable drawable = activity.heroImage.getDrawable();
        if (drawable == null) return;

        int viewW = activity.heroImage.getWidth();
        int viewH = activity.heroImage.getHeight();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Returns until both layout and image loading have produced sizes; a zero size would make
        // the scale infinite or NaN.
        if (viewW <= 0 || viewH <= 0 || dw <= 0 || dh <= 0) return;

        // Worked example: a 1920x1080 view and a 1600x1200 image give scale min(1.2, 0.9) = 0.9,
        // so the image becomes 1440x1080. The translate moves it 480 px right and 0 down, leaving
        // it flush right and vertically centered.
        float scale = Math.min((float) viewW / dw, (float) viewH / dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(viewW - dw * scale, (viewH - dh * scale) * 0.5f);
        activity.heroImage.setImageMatrix(matrix);
    }

    public final void updateUnitsValue() {
        String stored = AppPreferences.getUnitOfMeasurement(this);
        // The default is the first title, or the unit_km string if the title array is empty. An
        // unmatched or null stored value keeps that default, because equals is called on the array
        // entry.
        String label = unitTitles.length > 0 ? unitTitles[0] : getString(R.string.unit_km);
        // Bounded by both lengths, so arrays of different sizes cannot index past the shorter one.
        for (int i = 0; i < unitValues.length && i < unitTitles.length; i++) {
            if (unitValues[i].equals(stored)) {
                label = unitTitles[i];
                break;
            }
        }
        unitsValue.setText(label);
    }

    public final void updateProState() {
        boolean pro = AppPreferences.isProUser(this);
        if (pro) {
            proTitle.setText(R.string.tv_settings_pro_active);
            proSubtitle.setText(R.string.tv_settings_pro_active_subtitle);
            proChip.setText(R.string.tv_settings_pro_active_chip);
            proChip.setBackgroundResource(R.drawable.tv_settings_chip_off_bg);
            proChip.setTextColor(ContextCompat.getColor(this, R.color.colorLight));
            proChip.setVisibility(View.VISIBLE);
        } else {
            proTitle.setText(R.string.tv_settings_pro_title);
            proSubtitle.setText(R.string.tv_settings_pro_subtitle);
            // The chip shows the helper's offer text only when the helper exists and returns
            // non-empty text. Otherwise, for example after onDestroy, it shows the generic price
            // string.
            String priceText = purchaseHelper != null ? purchaseHelper.getOfferToken() : null;
            if (priceText != null && !priceText.isEmpty()) {
                proChip.setText(priceText);
            } else {
                proChip.setText(R.string.tv_settings_pro_price_chip);
            }
            proChip.setBackgroundResource(R.drawable.tv_settings_chip_bg);
            proChip.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            proChip.setVisibility(View.VISIBLE);
        }
    }

    public final void updateFocusOrder() {
        // Focus links only matter when both rows exist, so nothing changes if either is missing.
        if (restoreWebRow == null || proRow == null) return;

        LocationMode locationMode = LocationUtils.locationMode;
        String country = AppPreferences.getLastCountryByIp(this);
        // The restore row is shown only when the last country found by IP equals "ru", ignoring
        // case, and the user is not Pro. Otherwise it is GONE, so the D-pad skips it.
        boolean showRestoreWeb = "ru".equalsIgnoreCase(country) && !AppPreferences.isProUser(this);
        restoreWebRow.setVisibility(showRestoreWeb ? View.VISIBLE : View.GONE);
        View debugSection = findViewById(R.id.tv_settings_debug_section);
        boolean showDebugSection = debugSection != null && debugSection.getVisibility() == View.VISIBLE;

        // Pressing Down on the Pro row goes to the restore row when it is shown. Otherwise it goes
        // to the consume-purchase row while the debug section is visible, and to the website row
        // in all other cases. The restore row then continues to that same next target.
        int proDownTarget = showRestoreWeb
                ? R.id.tv_settings_restore_web
                : (showDebugSection ? R.id.tv_settings_consume_purchase : R.id.tv_settings_website);
        proRow.setNextFocusDownId(proDownTarget);

        if (showRestoreWeb) {
            restoreWebRow.setNextFocusDownId(showDebugSection
                    ? R.id.tv_settings_consume_purchase
                    : R.id.tv_settings_website);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        IssHdLiveApplication.isFullscreenActive = true;
        // Purchases are re-checked only for non-Pro users. The UI refresh below runs in every case
        // and reads the current preference.
        if (purchaseHelper != null && !AppPreferences.isProUser(this)) {
            purchaseHelper.check();
        }
        updateProState();
        updateFocusOrder();
    }

    @Override
    public final void onDestroy() {
        // The helper is destroyed before super.onDestroy and the field is nulled, so later null
        // checks in this class see it as gone.
        if (purchaseHelper != null) {
            purchaseHelper.destroy();
            purchaseHelper = null;
        }
        super.onDestroy();
    }
}
