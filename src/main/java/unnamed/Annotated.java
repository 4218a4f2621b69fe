/*
 * Declares one accessor that returns an untyped list of annotations.
 */
package unnamed;

import java.util.List;

public interface Annotated {

	public List getAnnotations();

}
