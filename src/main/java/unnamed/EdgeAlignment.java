/*
 * Nine alignment choices: NONE, four edges, baseline and three centers.
 */
package unnamed;

public enum EdgeAlignment {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    BASELINE,
    CENTER,
    CENTER_X,
    CENTER_Y
}
