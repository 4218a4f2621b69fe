/*
 * Single-method contract that produces a result from an ArgumentSource and a list.
 */
package unnamed;

import java.util.ArrayList;

public interface ArgsInvoker {
    Object invoke(ArgumentSource argumentSource, ArrayList arrayList);
}
