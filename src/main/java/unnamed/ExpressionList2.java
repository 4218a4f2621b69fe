/*
 * Raw List contract extended with a ByteData add, raw element access, the underlying element list
 * and an unmodifiable view.
 */
package unnamed;

import java.util.List;

public interface ExpressionList2 extends List {
    void add(ByteData bytes);

    Object getRaw(int index);

    List getUnderlyingElements();

    ExpressionList2 getUnmodifiableView();
}
