/*
 * A fixed-size list of three field names, in order: Id, Version, SectionIds.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class SectionKeys {

    public static final List KEYS = Arrays.asList(new String[]{"Id", "Version", "SectionIds"});
}
