/*
 * Runs posted work chosen by kind. Kind 1 casts target to NasaPlusActivity and may resume its
 * inline video. Every other kind treats target as a CallbackAdapter3 wrapping a
 * UserGalleryActivity and runs a GalleryAction. flag is read by both paths, with a different
 * meaning in each.
 */
package unnamed;

import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * Posted work after a change of what is shown; kind selects the target and the meaning of flag.
 * Kind 1: NasaPlusActivity has just switched its inline player to fullscreen; flag says whether it
 * was playing before, and such playback goes on. Kind 2: the contacts check of a contacts-only
 * gallery came back (target is the CallbackAdapter3 holding the UserGalleryActivity); flag says
 * whether the visitor is a contact, which loads the images, else the no-access message shows.
 */
public final class FullscreenTask implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public FullscreenTask(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                NasaPlusActivity activity = (NasaPlusActivity) this.target;
                // Playback resumes only if the video was playing before the switch, the inline
                // view still exists and it is not already playing; a video that was paused stays
                // paused.
                if (this.flag && activity.inlineVideoView != null && !activity.inlineVideoView.isPlaying()) {
                    activity.inlineVideoView.start();
                }
                return;
            }
            default: {
                UserGalleryActivity activity = (UserGalleryActivity) ((CallbackAdapter3) this.target).target;
                activity.logDebug("checkIfInContacts", "inContacts=" + this.flag);
                // GalleryAction mode 3 loads the images for a contact and mode 2 shows the
                // no-access message; for example, flag false gives mode 2.
                new GalleryAction(activity, this.flag ? 3 : 2).run();
                return;
            }
        }
    }
}
