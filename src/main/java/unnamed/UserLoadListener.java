/*
 * Callback that receives the result of reading one chat user's record.
 */
package unnamed;

import com.talnotor.iss_free.entity.UserIdValue;

/**
 * Told when a chat user's record has been read; user is null when there is none.
 */
public interface UserLoadListener {
    void onUserLoaded(UserIdValue user);
}
