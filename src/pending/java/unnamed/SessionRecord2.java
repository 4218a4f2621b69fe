/*
 * Mutable holder linking a session UUID to its info and observers.
 */
package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class SessionRecord2 {
    public UUID sessionUuid;
    public HashSet observers;
    public SessionInfo sessionInfo;
}
