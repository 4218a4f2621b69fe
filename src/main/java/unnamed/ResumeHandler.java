package unnamed;

import android.app.Activity;

/** Work the map resumes when its screen comes back (MapOrbitFragment.onResume). */
public interface ResumeHandler {
    /** Resumes for the activity; false when it could not, and restart() is called instead. */
    boolean tryResume(Activity activity);

    void restart();
}
