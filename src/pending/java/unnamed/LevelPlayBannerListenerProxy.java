package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fills different roles depending on the constructor used, and the meaning of container, target
 * and versionCode changes with it. Each method casts these fields for one role only, so calling it
 * on an object built for another role throws ClassCastException.
 */
public final class LevelPlayBannerListenerProxy implements LevelPlayBannerAdViewListener, AdCallback {

    public final long versionCode;
    public final Object container;
    public Object target;

    /**
     * target stays null here until getSplitCompatDirectory fills it with the app's files
     * directory.
     */
    public LevelPlayBannerListenerProxy(Context context) throws PackageManager.NameNotFoundException {
        this.container = context;
        this.versionCode =
                context.getPackageManager().getPackageInfo(context.getPackageName(), /* flags= */ 0).versionCode;
    }

    /**
     * In this role versionCode holds the request id, which callbacks check to tell whether they
     * still belong to the current banner request.
     */
    public LevelPlayBannerListenerProxy(BannerAdController bannerManager, long requestId, ViewGroup container) {
        this.target = bannerManager;
        this.versionCode = requestId;
        this.container = container;
    }

    public boolean isSameBanner() {

        var bannerManager = (BannerAdController) target;

        var loadedBanner = bannerManager.provider.isCurrent(versionCode);

        var emptyContainer = (bannerManager.bannerView == (LevelPlayBannerAdView) container);

        // Callbacks are forwarded only while the request is still current and the controller still
        // shows this same view. This drops events from replaced banners.
        return loadedBanner && emptyContainer;
    }

    @Override
    public void onViewReady(View view) {

        var bannerManager = (BannerAdController) target;

        boolean loadedBanner = bannerManager.provider.currentRequestId() == versionCode;

        // Ignores a ready view from an outdated request, or when banners are not to be shown.
        if (!loadedBanner) return;

        Activity activity = bannerManager.getActivity();

        if (activity == null || AppPreferences.isBannerDisabled(activity)) return;

        ViewGroup container = (ViewGroup) this.container;

        boolean isAdFree = AppPreferences.isAdFree(activity);

        // Ad-free users get an empty, hidden container instead of the ad.
        if (isAdFree) {
            IssLiveUtils.logDebug("DebugAdsLevelPlay", "Native banner ready but user is Pro version - hiding");
            container.setVisibility(View.GONE);
            return;
        }

        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsLevelPlay", "Native banner ready but in fullscreen - hiding");
            container.setVisibility(View.GONE);
            return;
        }

        // Clears the container first so that only the newly ready view stays in it.
        container.removeAllViews();
        container.addView(view);
        // The container must be a FrameLayout for this layout step.
        ConnectivityDiagnostics.updateVisibility((FrameLayout) container, activity);
        container.setAlpha(1.0f);
        IssLiveUtils.logDebug("DebugAdsLevelPlay", "Native banner fallback updated with real ad data");
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdClicked(info);
        }
    }

    @Override
    public void onAdCollapsed(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdCollapsed(info);
        }
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdInfo info, LevelPlayAdError error) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdDisplayFailed(info, error);
        }
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdDisplayed(info);
        }
    }

    @Override
    public void onAdExpanded(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdExpanded(info);
        }
    }

    @Override
    public void onAdLeftApplication(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdLeftApplication(info);
        }
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdLoadFailed(error);
        }
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdLoaded(info);
        }
    }

    public File getSplitCompatDirectory() throws IOException {
        // The files directory is looked up once and then kept in target for later calls.
        if ((File)target == null) {
            target = ((Context)container).getFilesDir();
        }

        File dir = new File((File)target, "splitcompat");
        ensureDirectory(dir);

        return dir;
    }

    public File getVersionDirectory() throws IOException {
        // Each app version gets its own subdirectory, keyed by versionCode. deleteOldVersions
        // removes all the others.
        File dir = new File(getSplitCompatDirectory(), Long.toString(versionCode));
        ensureDirectory(dir);

        return dir;
    }


    public HashSet getVerifiedSplits() throws IOException {
        File verifiedSplitDir =
                new File(getVersionDirectory(), "verified-splits");

        ensureDirectory(verifiedSplitDir);

        HashSet verifiedSplits = new HashSet();
        File[] files = verifiedSplitDir.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                // Only regular, read-only files ending in .apk count as verified. For example,
                // "base.apk" is recorded under the name "base".
                if (file.isFile()
                        && file.getName().endsWith(".apk")
                        && !file.canWrite()) {
                    String name = file.getName();
                    name = name.substring(0, name.length() - ".apk".length());

                    verifiedSplits.add(new SplitFile(file, name));
                }
            }
        }
        return verifiedSplits;
    }

    public void deleteOldVersions() throws IOException {
        File splitDir = getSplitCompatDirectory();

        String[] files = splitDir.list();

        if (files != null) {
            for (String versionName : files) {
                // The current version's directory is kept. Every other entry, file or directory,
                // is deleted.
                if (versionName.equals(Long.toString(versionCode))) {
                    continue;
                }

                File versionDir = new File(splitDir, versionName);

                versionDir.toString();
                deleteRecursively(versionDir);
            }
        }
    }

    /**
     * Deletes children before their parent, because a directory that still has entries cannot be
     * deleted. A path that does not exist is not an error.
     */
    public static void deleteRecursively(File file) throws IOException {
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }

        if (file.exists() && !file.delete()) {
            throw new IOException(ViewAndStringUtils.concat("Failed to delete '", file.getAbsolutePath(), "'"));
        }
    }

    /**
     * An existing path that is not a directory is rejected. The result of mkdirs is not used; only
     * the final isDirectory check decides success.
     */
    public static void ensureDirectory(File output) throws IOException {
        if (output.exists()) {
            if (output.isDirectory()) {
                return;
            }

            throw new IllegalArgumentException("File input must be directory when it exists.");
        }

        output.mkdirs();

        if (!output.isDirectory()) {
            throw new IOException("Unable to create directory: " + output.getAbsolutePath());
        }
    }

    public static void postOnLooper(Handler handler, Runnable runnable) {
        // Runs inline when already on the handler's looper, so the event is delivered before this
        // call returns. Otherwise it is queued.
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static File resolveChildFile(File parent, String extractName)
            throws IOException {
        final File target = new File(parent, extractName);

        // Compares canonical paths, so a name such as "../x" that resolves outside the parent is
        // rejected.
        if (!target.getCanonicalPath().startsWith(parent.getCanonicalPath())) {
            throw new IllegalArgumentException("split ID cannot be placed in target directory");
        }

        return target;
    }
}
