/*
 * A two-constant tag for which side a sender is on: User or Server.
 */
package unnamed;

public enum SenderType {
    User,
    Server
}
