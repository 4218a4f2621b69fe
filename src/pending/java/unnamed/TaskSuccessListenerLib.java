/*
 * Routes a Task success result to one of three behaviours chosen by type, reading its inputs from
 * three untyped fields set once in the constructor. Type 0 publishes a Remote Config rollouts
 * snapshot to a subscriber through a publisher's executor. Type 1 chains a SuccessContinuation
 * into a TaskCompletionSource and links cancellation to a token. Type 2 looks up a story's user
 * node in the database and attaches a listener to it. Any other type value makes onSuccess do
 * nothing.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.Story;

import java.util.concurrent.Executor;

// The kinds of TaskSuccessListener that nothing in the app starts (Firebase Remote Config rollouts, task continuations, and the stories panel kind no file constructs): kept apart so that the app's kinds build.
public final class TaskSuccessListenerLib implements OnSuccessListener {
    /**
     * Selects the switch branch in onSuccess and never changes after construction, so one instance
     * always behaves the same way.
     */
    public final int type;
    /**
     * Their meaning depends on type: for 0 they are publisher, task and subscriber; for 1
     * continuation, completion source and cancellation token; for 2 panel, story and story
     * callback.
     */
    public final Object first, second, third;

    public TaskSuccessListenerLib(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch(type) {
            case 0:
                // The snapshot is read from the task in second, not from obj, so the published
                // state always comes from that task.
                Task task = (Task) second;
                // A wrong object for the chosen type fails here with ClassCastException before any
                // work is done.
                RolloutsSubscriber rolloutsSubscriber = (RolloutsSubscriber) third;
                RolloutsStateSnapshot rolloutsStateSnapshot = (RolloutsStateSnapshot) obj;
                RolloutsPublisher rolloutsPublisher = (RolloutsPublisher) first;
                try {
                    RolloutsStateSnapshot rolloutsStateSnapshot2 = (RolloutsStateSnapshot) task.getResult();
                    // A null snapshot publishes nothing, and the subscriber is not notified.
                    if (rolloutsStateSnapshot2 != null) {
                        // The event is built on the calling thread, but the subscriber is notified
                        // later on the publisher's own executor.
                        RolloutsEvent parseRollouts = ((QueryProductParams) rolloutsPublisher.converter).parseRollouts(rolloutsStateSnapshot2);
                        ((Executor) rolloutsPublisher.executor).execute(new RolloutsNotifier(rolloutsSubscriber, parseRollouts, 1));
                        return;
                    }
                    return;
                } catch (FirebaseRemoteConfigException e) {
                    // A publish failure only logs, so the listener stays registered and later
                    // changes are still delivered.
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
                    return;
                }
            case 1:
                // This maps a continuation onto the source in second, so the source completes only
                // with the outcome of the task the continuation returns.
                SuccessContinuation successContinuation = (SuccessContinuation) first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                TaskError taskError = (TaskError) obj;
                Task then;
                try {
                    // The success value passed to this listener becomes the continuation's input.
                    then = successContinuation.then(taskError);
                } catch (RuntimeExecutionException e) {
                    // The cause is unwrapped so the source fails with the original exception
                    // rather than the wrapper; a cause that is not an Exception leaves the
                    // wrapper.
                    if (e.getCause() instanceof Exception) {
                        taskCompletionSource.setException((Exception) e.getCause());
                        return;
                    }
                    taskCompletionSource.setException(e);
                    return;
                } catch (Exception exc2) {
                    taskCompletionSource.setException(exc2);
                    return;
                }
                // Success and failure of the returned task are forwarded to the same source.
                then.addOnSuccessListener(new SourceSuccessListener(taskCompletionSource, 3));
                then.addOnFailureListener(new SourceFailureListener(taskCompletionSource, 1));
                // Cancelling the returned task cancels the token in third.
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) third;
                // The lambda captures the token read from third, so third must hold a
                // CancellationTokenSource whenever type is 1.
                then.addOnCanceledListener(() -> {
                    cancellationTokenSource.cancel();
                });
                return;
            case 2:
                SlidingPanel slidingPanel = (SlidingPanel) first;
                // getClass() throws NullPointerException when first is null, so a missing panel
                // fails before the story is read.
                slidingPanel.getClass();
                Story story = (Story) second;
                // The key uses commas in place of dots, so "a.b" is looked up as "a,b".
                String replace = story.getUserId().replace(".", ",");
                // The lookup key is the child of the panel's database root named by the rewritten
                // user id.
                DataReference reference = ((DatabaseRoot) slidingPanel.database).child(replace);
                // The new handler keeps both the story and the reference, so the callback in third
                // can be given the story together with the node it came from.
                reference.addListener(new MultiHandler(story, reference, (StoryCallback) third, false, 7));
                return;
        }
    }
}
