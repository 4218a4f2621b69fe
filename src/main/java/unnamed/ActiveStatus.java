/*
 * Stateless status marker used through one shared instance, whose string form is "Active".
 */
package unnamed;

public final class ActiveStatus implements StatusMarker {
    public static final ActiveStatus INSTANCE = new ActiveStatus();

    @Override
    public final String toString() {
        return "Active";
    }
}
