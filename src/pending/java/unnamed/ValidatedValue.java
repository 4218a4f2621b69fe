/*
 * Holds one value behind an optional Predicate check, with subclasses supplying error reporting
 * and truncation.
 */
package unnamed;

import com.iab.gpp.encoder.datatype.SubstringException;
import com.iab.gpp.encoder.error.ValidationException;

import java.util.stream.Collectors;

import java.util.Collection;
import java.util.function.Predicate;

public abstract class ValidatedValue implements ValueWrapper4 {
    public final boolean required;
    public Object value;
    /**
     * While null, setValue accepts anything, including null.
     */
    public Predicate validator = null;

    public ValidatedValue(boolean required) {
        this.required = required;
    }

    @Override
    public void setValue(Object newValue) {
        Predicate check = this.validator;
        if (check != null && !check.test(newValue)) {
            // For a Collection the message lists its elements, each mapped by SelectorFunction(2)
            // and joined with commas; other values use their string form.
            if (newValue instanceof Collection) {
                Collection values = (Collection)newValue;
                throw new ValidationException(StringUtils2.appendAndBuild(new StringBuilder("Invalid value '"),
                        (String) values.stream().map(new SelectorFunction(2)).collect(Collectors.joining(",")),
                        "'"));
            }
            throw new ValidationException("Invalid value '" + newValue + "'");
        }

        // A rejected value throws before this point, so the previous value is kept.
        this.value = newValue;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    public abstract void reportError(String message);

    public abstract String truncate(int length, String text) throws SubstringException;

}
