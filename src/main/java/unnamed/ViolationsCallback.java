/*
 * Single-method interface through which the code that reads a chat user's violations hands the
 * result back.
 */
package unnamed;

import com.talnotor.iss_free.entity.ChatViolationsValue;

/** Receives a chat user's violations record once it has been read (null when there is none). */
public interface ViolationsCallback {
    void refreshViolations(ChatViolationsValue violations);
}
