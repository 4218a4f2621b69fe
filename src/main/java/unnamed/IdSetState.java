/*
 * Four id sets (hidden, selected, visible, pending), each with a getter returning Set and a setter
 * taking HashSet, plus a label pair and a Matrix setter with no getter.
 */
package unnamed;

import android.graphics.Matrix;
import java.util.HashSet;
import java.util.Set;

/**
 * Type implemented by AbstractMatrixState; it declares only what its implementations use.
 */
public interface IdSetState {
    Set getHiddenIds();
    String getLabel();
    void setSelectedIds(HashSet hashSet);
    Set getSelectedIds();
    void setHiddenIds(HashSet hashSet);
    void setPendingIds(HashSet hashSet);
    void setLabel(String str);
    void setVisibleIds(HashSet hashSet);
    void setMatrix(Matrix matrix);
    Set getVisibleIds();
    Set getPendingIds();
}
