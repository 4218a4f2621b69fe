/*
 * Callback contract that receives the loaded list as a raw ArrayList.
 */
package unnamed;

import java.util.ArrayList;

/** Shows the people in space once they are loaded (PeopleInSpaceData entries). */
public interface PeopleView {
    void onPeopleLoaded(ArrayList people);
}
