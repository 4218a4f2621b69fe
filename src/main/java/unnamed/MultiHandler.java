package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;

/**
 * One object serves several unrelated app jobs; {@code kind} says which, and what first, second
 * and third hold.
 * <ul>
 * <li>4: the confirm button of the "delete chat user data" dialog (first: the MultiHandler2 of the
 * settings screen, second: the signed-in FirebaseUser, third: its FirebaseAuth).</li>
 * <li>5: loads the scheduled launches ("spaceDevsLaunches", by start date) for {@link #listener},
 * a ScheduleCallback, through SharedListener kind 1.</li>
 * <li>other kinds only hold first, second and third for the callbacks that read them
 * (e.g. the what's-new read: MixedServiceHelper, CacheManager, MultiCallback2).</li>
 * </ul>
 */
public final class MultiHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public boolean flag;
    /** Kind 5: the ScheduleCallback that gets the launches. */
    public Object listener;

    public MultiHandler(int kind) {
        this.kind = kind;
    }

    public MultiHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public MultiHandler(Object first, Object second, Object third, boolean flag, int kind) {
        this(first, second, third, kind);
        this.flag = flag;
    }

    /** Kind 5: reads at most limit launches, earliest start first. */
    public void attachListener(int limit) {
        FirebaseDatabase.getInstance().getReference("spaceDevsLaunches").orderByChild("startdate")
                .limitToFirst(limit).addListenerForSingleValueEvent(new SharedListener(this, 1));
    }

    /**
     * Kind 4: removes the signed-in user's chat contacts, user id, unread messages and uploaded
     * images (database list and storage files), deletes the account once the images are read and
     * listed and, once that succeeds, signs out. The removals finish asynchronously.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 4) {
            return;
        }
        Fragment fragment = (Fragment) ((MultiHandler2) first).target;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        String userKey = DeviceFeatureUtils.getUserId(context).replace(".", ",");
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("chatContacts").child(userKey).removeValue().addOnCompleteListener(new DeleteChatDataListener(0));
        database.getReference("userId").child(userKey).removeValue().addOnCompleteListener(new DeleteChatDataListener(1));
        database.getReference("unread-messages2").child(userKey).removeValue().addOnCompleteListener(new DeleteChatDataListener(2));
        DatabaseReference imagesRef = database.getReference("user_images").child(userKey);
        MultiCallback2 imagesCleaner = new MultiCallback2(imagesRef, 1);
        Task<DataSnapshot> imagesRead = imagesRef.get().addOnSuccessListener(imagesCleaner::onDataChange)
                .addOnFailureListener(e -> imagesCleaner.onCancelled(DatabaseError.fromException(e)));
        Task<ListResult> filesListed = FirebaseStorage.getInstance().getReference("user_images").child(userKey).listAll()
                .addOnSuccessListener(UserImagesDeleteListener.INSTANCE);
        // The account goes only once the images are read and listed, so their removals still
        // run signed in.
        Tasks.whenAllComplete(imagesRead, filesListed).addOnCompleteListener(listed ->
                ((FirebaseUser) second).delete().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ((FirebaseAuth) third).signOut();
                        Toast.makeText(context, context.getString(com.talnotor.iss_free.R.string.chat_user_data_deleted), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(com.talnotor.iss_free.R.string.you_need_to_signin_chat), Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
