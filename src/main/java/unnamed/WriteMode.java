/*
 * Four constants with no fields or behaviour; callers branch on them when writing JSON.
 */
package unnamed;

/** How a serial descriptor is written in JSON: object, list, map or polymorphic object. */
public enum WriteMode {
    OBJ,
    LIST,
    MAP,
    POLY_OBJ
}
