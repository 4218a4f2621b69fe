/*
 * A plain enum: the three states carry no fields or behaviour.
 */
package unnamed;

/** State of the UK ad funnel logging: not decided yet, active for a UK user, or off. */
public enum ConsentStatus {
    UNKNOWN,
    UK_ACTIVE,
    DISABLED
}
