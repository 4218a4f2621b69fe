/*
 * A list over an array whose size is the given length rather than the array length. It exposes the
 * array and its bounds so the base class can copy in bulk.
 */
package unnamed;

import java.util.Objects;

/** An immutable list backed by the first {@code length} elements of an array. */
public final class ProductList extends AbstractImmutableList {
  public static final ProductList EMPTY = new ProductList(new Object[0], 0);

  public final transient Object[] elements;
  public final transient int length;

  public ProductList(Object[] elements, int length) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public int copyInto(Object[] dst) {
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }

  @Override
  public Object[] internalArray() {
    return elements;
  }

  @Override
  public int internalArrayEnd() {
    return length;
  }

  @Override
  public Object get(int index) {
    // Bounds come from length, not the array: with an 8-slot array and length 5, index 5 fails
    // even though the slot exists. A null element also throws.
    AppUtilities.checkIndex(index, length);
    return Objects.requireNonNull(elements[index]);
  }

  @Override
  public int internalArrayStart() {
    return 0;
  }

  @Override
  public boolean isPartialView() {
    return false;
  }

  @Override
  public int size() {
    return length;
  }
}
