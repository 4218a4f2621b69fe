/*
 * Abstract AbstractList2 base also tagged RandomAccess and ListMarker, adding no members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractList2 implements RandomAccess, ListMarker {}
