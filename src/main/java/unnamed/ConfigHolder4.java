/*
 * Holds one mutable MultiHandler2 reference in a public field that starts as null.
 */
package unnamed;

public final class ConfigHolder4 {
    public MultiHandler2 config;
}
