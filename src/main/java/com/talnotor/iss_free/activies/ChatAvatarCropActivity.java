/*
 * Lets the user crop the image named by the "source_uri" intent extra to a 1:1 oval selection. The
 * result goes back as a content URI string in the "result_uri" extra with RESULT_OK. onCreate
 * makes the system bars transparent, wires inset padding, configures the crop view and starts an
 * asynchronous image load. The crop view then reports through onSetImageUriComplete and, when a
 * crop finishes, onCropImageComplete. setLoading keeps the busy flag, the progress bar and the
 * done button in step around each of these asynchronous steps. A bitmap result is written as a
 * JPEG into a cache subfolder and exposed through FileProvider.
 */
package com.talnotor.iss_free.activies;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.talnotor.iss_free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ViewCompatHelper;
import unnamed.CropActionListener;
import unnamed.CropDoneListener;
import unnamed.SystemBarsController;
import unnamed.CropInsetsListener;
import androidx.core.content.ContextCompat;
import unnamed.SystemBarsControllerApi23;
import unnamed.SystemBarsControllerApi26;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import unnamed.CrashReporter;
import unnamed.HttpUtils;
import unnamed.WindowInsetsHelper;

public class ChatAvatarCropActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    public static final int defaultFlag = 0;

    /**
     * True while an image load or crop is pending; in this class it changes only through
     * setLoading.
     */
    public boolean busy;

    public Button doneButton;

    public CropImageView cropView;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_chat_avatar_crop);

        HttpUtils.enableEdgeToEdge(this);

        if (getWindow() != null) {
            // Both bars are made transparent so the content can draw behind them; the controller
            // chosen below then applies the status and navigation bar styles.
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            SoftwareKeyboardControllerCompat decorHandler = new SoftwareKeyboardControllerCompat(decorView);

            SystemBarsController controller = null;

            // The insets controller class is picked by API level. Below 23 the base class is
            // reused with flag 0.
            if (Build.VERSION.SDK_INT >= 30) {
                controller = new SystemBarsController(window, decorHandler, 1);
            }
            else if (Build.VERSION.SDK_INT >= 26) {
                controller = new SystemBarsControllerApi26(window, decorHandler, 0);
            }
            else if (Build.VERSION.SDK_INT >= 23) {
                controller = new SystemBarsControllerApi23(window, decorHandler, 0);
            }
            else {
                controller = new SystemBarsController(window, decorHandler, 0);
            }

            controller.applyStatusBarStyle();
            controller.applyNavigationBarStyle();
        }

        View root = findViewById(R.id.crop_root);
        View header = findViewById(R.id.crop_header);
        View footer = findViewById(R.id.crop_footer);

        if (root != null && header != null && footer != null) {
            // The footer's padding is read once, before any insets arrive, and handed to the
            // listener as its starting values together with the header and footer views.
            int initialPadLeft = footer.getPaddingStart();
            int initialPadTop = footer.getPaddingTop();
            int initialPadRight = footer.getPaddingEnd();
            int initialPadBottom = footer.getPaddingBottom();

            ViewCompatHelper.setWindowInsetsListener(
                root,
                new CropInsetsListener(
                    header,
                    footer,
                    initialPadLeft,
                    initialPadTop,
                    initialPadRight,
                    initialPadBottom
                )
            );

            // Requesting insets at once makes the new listener run against the current window
            // state instead of waiting for the next inset change.
            WindowInsetsHelper.requestApplyInsets(root);
        }

        cropView = (CropImageView) findViewById(R.id.crop_image_view);
        progressBar = (ProgressBar) findViewById(R.id.crop_progress);
        doneButton = (Button) findViewById(R.id.crop_done);
        ImageButton closeButton = (ImageButton) findViewById(R.id.crop_close);
        ImageButton rotateButton = (ImageButton) findViewById(R.id.crop_rotate);
        Button cancelButton = (Button) findViewById(R.id.crop_cancel);
        // A null intent, a missing extra or an empty string all end the activity without setting a
        // result, so the caller gets RESULT_CANCELED.
        final String sourceUri = getIntent() != null ? getIntent().getStringExtra("source_uri") : null;

        if (sourceUri == null || sourceUri.isEmpty()) {
            finish();
            return;
        }

        int accent = ContextCompat.getColor(this, R.color.colorAccent);
        // Alpha 160 out of 255 makes the area outside the crop frame about 63 percent opaque.
        int dimmed = Color.argb(160, 45, 60, 87);
        int chromeBg = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        float density = getResources().getDisplayMetrics().density;

        CropImageOptions opts = new CropImageOptions();
        opts.cropShape = CropImageView.CropShape.OVAL;
        // A fixed 1:1 aspect ratio keeps the oval selection as wide as it is tall.
        opts.fixAspectRatio = true;
        opts.aspectRatioX = 1;
        opts.aspectRatioY = 1;
        opts.guidelines = CropImageView.Guidelines.ON;
        opts.borderLineColor = accent;
        // Thickness is given in pixels, so 2 dp is scaled by the display density; at density 3.0
        // the border is 6 pixels wide.
        opts.borderLineThickness = 2f * density;
        opts.borderCornerColor = accent;
        opts.guidelinesColor = Color.argb(120, 255, 255, 255);
        opts.backgroundColor = dimmed;
        opts.activityBackgroundColor = chromeBg;
        opts.showCropOverlay = true;
        opts.autoZoomEnabled = true;
        opts.multiTouchEnabled = true;
        opts.centerMoveEnabled = true;

        cropView.setImageCropOptions(opts);
        // Both completion callbacks point at this activity; onDestroy detaches them again.
        cropView.setOnSetImageUriCompleteListener(this);
        cropView.setOnCropImageCompleteListener(this);
        cropView.setBackgroundColor(chromeBg);

        // Close and cancel share one listener instance with flag 0, and rotate uses the same
        // listener class with flag 1.
        View.OnClickListener dismissCrop = new CropActionListener(this, 0);
        closeButton.setOnClickListener(dismissCrop);
        cancelButton.setOnClickListener(dismissCrop);
        rotateButton.setOnClickListener(new CropActionListener(this, 1));
        doneButton.setOnClickListener(new CropDoneListener(this));

        // The done button stays disabled until onSetImageUriComplete clears the loading state.
        setLoading(true);
        cropView.setImageUriAsync(Uri.parse(sourceUri));
    }

    /**
     * The null checks let this run before the views are looked up or when a view is absent from
     * the layout.
     */
    public final void setLoading(boolean loading) {
        busy = loading;

        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        if (doneButton != null) {
            doneButton.setEnabled(!loading);
        }
    }

    @Override
    public final void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        setLoading(false);

        if (error != null) {
            CrashReporter.getInstance().logException(error);

            Toast.makeText(this, R.string.chat_crop_photo_failed, Toast.LENGTH_LONG).show();

            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

        // A crop error keeps the activity open with the done button enabled again, so another crop
        // can be attempted.
        if (result.getError() != null) {
            setLoading(false);

            CrashReporter.getInstance().logException(result.getError());

            Toast.makeText(this, R.string.chat_crop_photo_failed, Toast.LENGTH_LONG).show();
            return;
        }

        Bitmap cropped = result.getBitmap();

        // When the library returns a URI instead of a bitmap, that URI is passed back unchanged
        // without re-encoding.
        if (cropped == null && result.getUriContent() != null) {
            Intent intent = new Intent();
            intent.putExtra("result_uri", result.getUriContent().toString());

            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // With neither a bitmap nor a URI there is nothing to return, so loading ends and the
        // activity stays open.
        if (cropped == null) {
            setLoading(false);
            Toast.makeText(this, R.string.chat_crop_photo_failed, Toast.LENGTH_LONG).show();
            return;
        }

        // Failures while saving, including the IllegalStateExceptions thrown by saveBitmapToCache,
        // are handled the same way as a crop error.
        try {
            Uri uri = saveBitmapToCache(cropped);
            Intent intent = new Intent();
            intent.putExtra("result_uri", uri.toString());

            setResult(RESULT_OK, intent);
            finish();
        }
        catch (Exception e) {
            setLoading(false);

            CrashReporter.getInstance().logException(e);

            Toast.makeText(this, R.string.chat_crop_photo_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap at JPEG quality 90 into the chat_avatar_crop folder under the app cache
     * directory, creating the folder if needed, and returns a content URI for the file from the
     * app's FileProvider authority.
     */
    public final Uri saveBitmapToCache(Bitmap bitmap) throws IOException {
        File dir = new File(getCacheDir(), "chat_avatar_crop");

        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cache_dir");
        }

        // Files are named avatar_<millis>.jpg, so each save gets a new file unless two saves fall
        // in the same millisecond.
        File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);

            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IllegalStateException("compress_failed");
            }

            out.flush();
        }
        finally {
            // The stream is closed even when compress fails or throws, and errors from close are
            // swallowed so they cannot replace the original exception.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }

        return FileProvider.getUriForFile(this, "com.talnotor.iss_free.fileprovider", file);
    }

    @Override
    public final void onDestroy() {
        // Detaching both callbacks keeps a load or crop that is still running from calling back
        // into a destroyed activity.
        if (cropView != null) {
            cropView.setOnSetImageUriCompleteListener(null);
            cropView.setOnCropImageCompleteListener(null);
        }

        super.onDestroy();
    }
}
