package unnamed;

import android.widget.ImageView;

import com.talnotor.iss_free.activies.WelcomeActivity;

/**
 * The second half of a welcome dialog's carousel step (kind 12): after the fade-out, the next
 * image of the list is loaded and faded in. index[0] holds the position shown.
 */
public final class ImageSwapTask implements Runnable {
    public final TaskRunner runner;
    public final int[] index;
    public final String[] urls;
    public final ImageView imageView;
    public final int kind;

    public ImageSwapTask(TaskRunner runner, int[] index, String[] urls, ImageView imageView, int kind) {
        this.runner = runner;
        this.index = index;
        this.urls = urls;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void run() {
        WelcomeActivity activity = (WelcomeActivity) runner.owner;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        index[0] = (index[0] + 1) % urls.length;
        activity.loadImage(urls[index[0]], imageView);
        imageView.startAnimation(activity.fadeInAnimation);
    }
}
