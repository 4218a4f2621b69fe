/*
 * Abstract list base that adds the RandomAccess and ListMarker markers to AbstractList2.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractList2 implements RandomAccess, ListMarker {
}
