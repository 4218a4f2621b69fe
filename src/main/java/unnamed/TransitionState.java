/*
 * Plain mutable holder: kind code, value, scale, offset and enabled flag.
 */
package unnamed;

public final class TransitionState {
    public int kind;
    public Object value;
    public float scale;
    public float offset;
    public boolean enabled;
}
