package unnamed;

import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.skyexplorer.SkyExplorerOpenGLView;

/**
 * Callbacks behind one name; kind selects the role. Kind 28: the sky view's GL renderer is ready,
 * so an orbit path computed before it existed is handed to it (on the UI thread).
 */
public final class ContentCommitListener implements SkyExplorerOpenGLView.RendererReadyListener {
    public final Object target;
    public final int kind;

    public ContentCommitListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRendererReady() {
        SkyExplorerActivity activity = (SkyExplorerActivity) target;
        activity.runOnUiThread(activity::flushOrbitPath);
    }
}
