/*
 * Builds a shared TypeHelper once at class load from the first OptionKind value and ENUM_CHECK.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;

public abstract class TypeHelpers {
    public static final TypeHelper enumTypeHelper;

    static {
        enumTypeHelper = TypeHelper.Companion_2.from(ArrayHelpers.firstOf(OptionKind.values()), ValueCheckers.ENUM_CHECK);
    }
}
