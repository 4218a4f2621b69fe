/*
 * run() switches on kind and casts target and payload differently for each kind. A task must
 * therefore be built with the objects its kind expects, or run() throws ClassCastException. Kinds
 * without a case do nothing. Both constructors fill the same three fields.
 */
package unnamed;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;

/**
 * A Runnable whose work depends on kind, like the project's other merged runnables:
 * 3 unregisters the recreate callbacks (2, handing them the activity token, is in TaskRunnable3Lib),
 * 6 offers to open a file the media scanner has just indexed (target its MediaScanListener),
 * 8 attaches the chat badge to the toolbar, 14 saves a new chat display name,
 * 26 makes a translation link clickable again, 29 reports a telemetry session error.
 */
public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The boolean argument is not stored.
     */
    public TaskRunnable3(Object target, Object payload, boolean unused, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable3(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 2 (the recreate callbacks of bundled androidx code) is in TaskRunnable3Lib.
            case 3:
                ((Application) this.target).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this.payload);
                return;
            case 6: {
                MediaScanListener listener = (MediaScanListener) this.target;
                // The scan result can arrive after the screen has closed. A missing or finishing
                // activity, a missing view, or a missing scanned payload therefore shows nothing.
                if (listener.activity == null || listener.activity.isFinishing() || listener.view == null || this.payload == null) {
                    return;
                }
                // The action's handler receives this runnable, which carries both the listener and
                // the payload.
                Snackbar.make(listener.view, R.string.saved_in_gallery, Snackbar.LENGTH_LONG)
                        .setAction(R.string.open, new ClickHandler4(this, 3))
                        .show();
                return;
            }
            case 8: {
                View toolbar = (View) this.target;
                BadgeDrawable badge = (BadgeDrawable) this.payload;
                // The chat sits in the drawer, so the badge goes on the toolbar's navigation button.
                View anchor = toolbar;
                if (toolbar instanceof Toolbar) {
                    Drawable icon = ((Toolbar) toolbar).getNavigationIcon();
                    ViewGroup group = (ViewGroup) toolbar;
                    // The navigation button is the ImageButton child showing the same drawable
                    // instance as the navigation icon. With no match, or when the view is not a
                    // Toolbar, the badge goes on the view itself.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View child = group.getChildAt(i);
                        if (child instanceof ImageButton && icon != null && ((ImageButton) child).getDrawable() == icon) {
                            anchor = child;
                            break;
                        }
                    }
                }
                // The anchor clips the badge, so it is moved in from the corner to show whole (up to two digits).
                float dp = anchor.getResources().getDisplayMetrics().density;
                badge.setHorizontalOffset(Math.round(16 * dp));
                badge.setVerticalOffset(Math.round(12 * dp));
                BadgeUtils.attachBadgeDrawable(badge, anchor);
                return;
            }
            case 14: {
                String displayName = (String) this.target;
                ValueEventListener listener = (ValueEventListener) this.payload;
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // With no signed-in user or no email, PERMISSION_DENIED is reported through
                // onCancelled, the listener's failure path.
                if (user == null || user.getEmail() == null) {
                    listener.onCancelled(DatabaseError.fromCode(DatabaseError.PERMISSION_DENIED));
                    return;
                }
                String key = user.getEmail().replace(".", ",");
                // The sign-in profile gets the name first; the listener then reads the user's
                // record to store the name there too.
                user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(displayName).build())
                        .addOnSuccessListener(unused -> FirebaseDatabase.getInstance().getReference("userId").child(key)
                                .addListenerForSingleValueEvent(listener))
                        .addOnFailureListener(e -> listener.onCancelled(DatabaseError.fromException(e)));
                return;
            }
            // Kinds 26 and 29 read only payload.
            case 26:
                ((View) this.payload).setClickable(true);
                return;
            case 29:
                // payload is concatenated as text, so a null payload prints as "session error:
                // null".
                IssLiveUtils.logDebug("IssLsTelemetry", "session error: " + this.payload);
                return;
            default:
                return;
        }
    }
}
