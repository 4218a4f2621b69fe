/*
 * A mutable holder for three lines of text; Serializable lets an instance go through Java
 * serialization whole.
 */
package unnamed;

import java.io.Serializable;

/** A two-line element set: line1 the name line, line2 and line3 the element lines. */
public final class TleData implements Serializable {
    public String line1;
    public String line2;
    public String line3;
}
