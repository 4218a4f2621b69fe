/*
 * Holds a Matrix plus a label and four id sets (selected, hidden, visible, pending) behind plain
 * getters and setters, with no checks. Each setter stores the given HashSet reference itself, so
 * later changes to that set show through the getter. The label and every set start null until set,
 * so callers must handle null.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractMatrixState extends AbstractStateHolder
  implements IdSetState, MatrixHolder {
  public Matrix matrix;
  public HashSet selectedIds;
  public String label;
  public HashSet hiddenIds;
  public HashSet visibleIds;
  public HashSet pendingIds;

  {
    selectedIds = null;
    label = null;
    hiddenIds = null;
    visibleIds = null;
    pendingIds = null;
  }

  @Override
  public final Set getHiddenIds() {
    return hiddenIds;
  }

  @Override
  public final String getLabel() {
    return label;
  }

  @Override
  public final void setSelectedIds(HashSet hashSet) {
    selectedIds = hashSet;
  }

  @Override
  public final Set getSelectedIds() {
    return selectedIds;
  }

  @Override
  public final void setHiddenIds(HashSet hashSet) {
    hiddenIds = hashSet;
  }

  @Override
  public final void setPendingIds(HashSet hashSet) {
    pendingIds = hashSet;
  }

  @Override
  public final void setLabel(String str) {
    label = str;
  }

  @Override
  public final void setVisibleIds(HashSet hashSet) {
    visibleIds = hashSet;
  }

  @Override
  public final void setMatrix(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Set getVisibleIds() {
    return visibleIds;
  }

  @Override
  public final Set getPendingIds() {
    return pendingIds;
  }
}
