/*
 * Requests the asynchronous crop of the avatar image as a JPEG.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.canhub.cropper.CropImageView;
import com.talnotor.iss_free.activies.ChatAvatarCropActivity;

/**
 * Done button of the crop screen: starts the crop (a square of at most 512 px) unless a load or
 * crop is running; onCropImageComplete gets the result.
 */
public final class CropDoneListener implements View.OnClickListener {
    public final ChatAvatarCropActivity activity;

    public CropDoneListener(ChatAvatarCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignored while busy or without a crop view, so a second tap cannot start a second crop.
        if (activity.busy || activity.cropView == null) {
            return;
        }
        // The loading state is switched on before the async crop is requested, so it is already on
        // when the result arrives.
        activity.setLoading(true);
        // Quality is 90, with 512 by 512 requested under RESIZE_INSIDE, which keeps the aspect
        // ratio. A null output URI is passed.
        activity.cropView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 512, 512,
                CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
    }
}
