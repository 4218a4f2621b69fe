/*
 * Success step in a chained chat media upload. When the awaited task succeeds, it reports progress
 * through the fragment and starts the task from primaryTask. It then attaches an
 * UploadStepListener that carries the remaining references, byte arrays, timing values, session
 * client, label, indices and callback for the next step. Any failure goes to the shared callback.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.fragments.ChatFragment;

public final class TaskSuccessHandler
implements OnSuccessListener {
    public final int startIndex;
    public final ChatFragment fragment;
    public final UploadResultCallback callback;
    public final StorageReference secondaryTask;
    public final StorageReference tertiaryTask;
    public final StorageReference primaryTask;
    public final String label;
    public final int endIndex;
    public final long startTime;
    public final byte[] secondaryData;
    public final long durationMs;
    public final StreamSessionClient extraInfo;
    public final byte[] primaryData;
    public final long endTime;

    public TaskSuccessHandler(ChatFragment chatFragment,
                              long startTime,
                              long endTime,
                              StorageReference primaryTask,
                              StorageReference secondaryTask,
                              byte[] primaryData,
                              long durationMs,
                              StorageReference tertiaryTask,
                              byte[] secondaryData,
                              StreamSessionClient sessionClient,
                              String label,
                              int startIndex,
                              int endIndex,
                              UploadResultCallback callback) {
        this.fragment = chatFragment;
        this.startTime = startTime;
        this.endTime = endTime;
        this.primaryTask = primaryTask;
        this.secondaryTask = secondaryTask;
        this.primaryData = primaryData;
        this.durationMs = durationMs;
        this.tertiaryTask = tertiaryTask;
        this.secondaryData = secondaryData;
        this.extraInfo = sessionClient;
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        // The result is cast to ImageResult, so the task must produce one or this throws
        // ClassCastException.
        ImageResult imageResult = (ImageResult) object;
        ChatFragment chatFragment = this.fragment;
        long start = this.startTime;
        long end = this.endTime;
        // Reports progress as startTime, zero and endTime.
        chatFragment.updateUploadProgress(start, 0L, end);
        Task task = this.primaryTask.fetchTask();
        StorageReference secondary = this.secondaryTask;
        byte[] firstBytes = this.primaryData;
        StorageReference tertiary = this.tertiaryTask;
        byte[] secondBytes = this.secondaryData;
        UploadResultCallback resultCallback = this.callback;
        long duration = this.durationMs;
        StreamSessionClient sessionClient = this.extraInfo;
        String labelText = this.label;
        int first = this.startIndex;
        int last = this.endIndex;
        // Arguments follow UploadStepListener's own parameter order, which differs from this
        // constructor's, so keep them aligned when either one changes.
        OnSuccessListener onSuccessListener = new UploadStepListener(chatFragment, secondary, firstBytes, start, end, duration, tertiary, secondBytes, sessionClient, labelText, first, last, resultCallback);
        // A failure of the next task reaches the same callback used for the rest of the chain.
        FailureCallbackListener failureCallbackListener = new FailureCallbackListener(resultCallback, 0);
        // The listeners are attached in one chain, so the next step runs only after the primary
        // task succeeds.
        task.addOnSuccessListener(onSuccessListener).addOnFailureListener(failureCallbackListener);
    }
}
