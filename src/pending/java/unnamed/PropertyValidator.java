/*
 * Packs many small Div validators into one class, with the type number picking the rule. The same
 * instance works as a ValueValidator through isValid(Object) and as a ListValidator through
 * isValid(List). Scalar rules check that a Long is at least 0 (above 0 for type 13), that a Double
 * lies within 0 to 1, that a String is non-empty, or that a String is an identifier. Every list
 * rule requires at least one element. Each rule casts its input, so a value of another type throws
 * ClassCastException.
 */
package unnamed;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class PropertyValidator implements ValueValidator, ListValidator {
    /**
     * Set at construction; it selects a branch in both isValid methods, and types without their
     * own case fall to the default branch.
     */
    public final int type;

    public PropertyValidator(int i) {
        this.type = i;
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.type) {
            case 0:
                // Zero passes and -1 fails; the same non-negative Long rule repeats for many types
                // below.
                return ((Long) obj).longValue() >= 0;
            case 1:
                return ((Long) obj).longValue() >= 0;
            case 2:
                return ((Long) obj).longValue() >= 0;
            case 3:
                double doubleValue = ((Double) obj).doubleValue();
                // Both bounds are inclusive, so 0.0 and 1.0 pass and 1.5 fails; NaN compares false
                // with both bounds and passes.
                if (doubleValue < 0.0d || doubleValue > 1.0d) {
                    return false;
                }
                return true;
            case 4:
                return ((Long) obj).longValue() >= 0;
            case 5:
                return ((Long) obj).longValue() >= 0;
            case 6:
                return ((Long) obj).longValue() >= 0;
            case 8:
                Preconditions3.checkNotNull((String) obj, "it");
                // Empty strings fail, and any string of one character or more passes, whitespace
                // included.
                if (((String) obj).length() >= 1) {
                    return true;
                }
                return false;
            case 9:
                Preconditions3.checkNotNull((String) obj, "it");
                if (((String) obj).length() >= 1) {
                    return true;
                }
                return false;
            case 10:
                return ((Long) obj).longValue() >= 0;
            case 11:
                Preconditions3.checkNotNull((String) obj, "it");
                // Must start with a letter or underscore, followed only by letters, digits or
                // underscores: _a1 passes, while 1a, a-b and the empty string fail.
                return ParsingValidatorsKt.doesMatch((String) obj, "^[a-zA-Z_][a-zA-Z0-9_]*$");
            case 12:
                double doubleValue2 = ((Double) obj).doubleValue();
                if (doubleValue2 < 0.0d || doubleValue2 > 1.0d) {
                    return false;
                }
                return true;
            case 13:
                // Strictly positive, unlike the other Long rules: 0 fails here.
                return ((Long) obj).longValue() > 0;
            case 14:
                return ((Long) obj).longValue() >= 0;
            case 15:
                return ((Long) obj).longValue() >= 0;
            case 16:
                return ((Long) obj).longValue() >= 0;
            case 17:
                return ((Long) obj).longValue() >= 0;
            case 18:
                return ((Long) obj).longValue() >= 0;
            case 20:
                double doubleValue3 = ((Double) obj).doubleValue();
                if (doubleValue3 < 0.0d || doubleValue3 > 1.0d) {
                    return false;
                }
                return true;
            case 21:
                return ((Long) obj).longValue() >= 0;
            case 22:
                return ((Long) obj).longValue() >= 0;
            case 24:
                double doubleValue4 = ((Double) obj).doubleValue();
                if (doubleValue4 < 0.0d || doubleValue4 > 1.0d) {
                    return false;
                }
                return true;
            case 25:
                return ((Long) obj).longValue() >= 0;
            case 26:
                return ((Long) obj).longValue() >= 0;
            case 27:
                return ((Long) obj).longValue() >= 0;
            // Reached by every type without a case here, including 7, 19, 23 and anything above
            // 27, so for those the scalar rule is the 0 to 1 Double range.
            default:
                double doubleValue5 = ((Double) obj).doubleValue();
                if (doubleValue5 < 0.0d || doubleValue5 > 1.0d) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public boolean isValid(List list) {
        int i = this.type;
        // Every branch applies the same rule, so the type makes no difference: an empty list fails
        // and a list with one or more elements passes.
        switch (i) {
            case 7:
                Preconditions3.checkNotNull((List) list, "it");
                if (((List) list).size() >= 1) {
                    return true;
                }
                return false;
            case 19:
                Preconditions3.checkNotNull((List) list, "it");
                if (((List) list).size() >= 1) {
                    return true;
                }
                return false;
            case 23:
                Preconditions3.checkNotNull((List) list, "it");
                if (((List) list).size() >= 1) {
                    return true;
                }
                return false;
            default:
                Preconditions3.checkNotNull((List) list, "it");
                if (((List) list).size() >= 1) {
                    return true;
                }
                return false;
        }
    }
}
