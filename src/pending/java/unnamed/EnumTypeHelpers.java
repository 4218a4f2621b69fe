/*
 * Builds one shared TypeHelper from the first ValueKind constant and ConverterFunction.VALIDATOR.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;

public abstract class EnumTypeHelpers {
    public static final TypeHelper typeHelper = TypeHelper.Companion.from(ArraysExt.first(ValueKind.values()), ConverterFunction.VALIDATOR);
}
