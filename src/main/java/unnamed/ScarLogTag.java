/*
 * Holds a log tag made by prefixing "UnityScar" to a suffix.
 */
package unnamed;

public final class ScarLogTag {

    public String tag;

    public ScarLogTag() {
    }

    public ScarLogTag(String suffix) {
        this.tag = StringUtils2.concat("UnityScar", suffix);
    }

}
