/*
 * Base for typed DIV values, where each concrete subclass wraps one expression holder and every
 * operation picks its branch by instanceof over eight known subclasses. getValue exposes the
 * wrapped holder. isEquivalentTo evaluates this holder and another value's holder under two
 * resolvers and compares the results. hash adds the class identity's hash to the holder's hash and
 * caches the sum, and writeToJSON hands the object to a built-in serializer. A subclass outside
 * the eight makes each branching method throw NoWhenBranchMatchedException.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public abstract class DivValueBase implements JSONSerializable, Hashable {
    /**
     * Memoised result of hash(); it stays null until the first call.
     */
    public Integer cachedHash;

    /**
     * Returns true only when other wraps the same kind of holder and both expressions give equal
     * results. This value's expression is evaluated with resolver and other's with otherResolver.
     */
    public final boolean isEquivalentTo(DivValueBase other, ExpressionResolver resolver, ExpressionResolver otherResolver) {
        Preconditions3.checkNotNull(resolver, "resolver");
        Preconditions3.checkNotNull(otherResolver, "otherResolver");
        // The two resolver checks run before this, so they apply even when other is null.
        if (other == null) {
            return false;
        }
        if (this instanceof ValueWrapper5) {
            ValueWrapper5 valueWrapper5 = (ValueWrapper5) this;
            Object value = other.getValue();
            Response DivEncryptedValue = null;
            // A holder of a different kind leaves the local null, so mismatched kinds return false
            // instead of failing on a cast.
            if (value instanceof Response) {
                DivEncryptedValue = (Response) value;
            }
            Response DivEncryptedValue2 = valueWrapper5.response;
            // getClass() throws NullPointerException if this value's own holder is null, before
            // the kind check on other takes effect.
            DivEncryptedValue2.getClass();
            if (DivEncryptedValue == null) {
                return false;
            }
            // Both expressions are evaluated on every call; no evaluated result is kept between
            // calls.
            if (Preconditions3.areEqual(DivEncryptedValue2.value.evaluate(resolver), DivEncryptedValue.value.evaluate(otherResolver))) {
                return true;
            }
        } else if (this instanceof IntegerWrapper) {
            IntegerWrapper integerWrapper = (IntegerWrapper) this;
            Object value2 = other.getValue();
            IntegerValue DivIntegerValue = null;
            if (value2 instanceof IntegerValue) {
                DivIntegerValue = (IntegerValue) value2;
            }
            IntegerValue DivIntegerValue2 = integerWrapper.value;
            DivIntegerValue2.getClass();
            if (DivIntegerValue == null) {
                return false;
            }
            // Integer results are compared as long, so an Integer 5 on one side and a Long 5 on
            // the other count as equal.
            if (((Number) DivIntegerValue2.value.evaluate(resolver)).longValue() == ((Number) DivIntegerValue.value.evaluate(otherResolver)).longValue()) {
                return true;
            }
        } else if (this instanceof NumberWrapper) {
            NumberWrapper numberWrapper = (NumberWrapper) this;
            Object value3 = other.getValue();
            NumberExpressionValue DivFloatValue = null;
            if (value3 instanceof NumberExpressionValue) {
                DivFloatValue = (NumberExpressionValue) value3;
            }
            NumberExpressionValue DivFloatValue2 = numberWrapper.value;
            DivFloatValue2.getClass();
            if (DivFloatValue == null) {
                return false;
            }
            // Compared with double ==, so 0.0 and -0.0 are equal while NaN never equals itself,
            // which makes a NaN value non-equivalent even to a copy of itself.
            if (((Number) DivFloatValue2.value.evaluate(resolver)).doubleValue() == ((Number) DivFloatValue.value.evaluate(otherResolver)).doubleValue()) {
                return true;
            }
        } else if (this instanceof ColorWrapper) {
            ColorWrapper colorWrapper = (ColorWrapper) this;
            Object value4 = other.getValue();
            ColorExpressionValue DivColorValue = null;
            if (value4 instanceof ColorExpressionValue) {
                DivColorValue = (ColorExpressionValue) value4;
            }
            ColorExpressionValue DivColorValue2 = colorWrapper.value;
            DivColorValue2.getClass();
            if (DivColorValue == null) {
                return false;
            }
            // Colors are compared as the int values of the evaluated numbers.
            if (((Number) DivColorValue2.value.evaluate(resolver)).intValue() == ((Number) DivColorValue.value.evaluate(otherResolver)).intValue()) {
                return true;
            }
        } else if (this instanceof BoolWrapper) {
            BoolWrapper boolWrapper = (BoolWrapper) this;
            Object value5 = other.getValue();
            ExpressionValue4 DivBoolValue = null;
            if (value5 instanceof ExpressionValue4) {
                DivBoolValue = (ExpressionValue4) value5;
            }
            ExpressionValue4 DivBoolValue2 = boolWrapper.value;
            DivBoolValue2.getClass();
            if (DivBoolValue == null) {
                return false;
            }
            // Boolean results are unboxed and compared by value.
            if (((Boolean) DivBoolValue2.value.evaluate(resolver)).booleanValue() == ((Boolean) DivBoolValue.value.evaluate(otherResolver)).booleanValue()) {
                return true;
            }
        } else if (this instanceof UrlWrapper) {
            UrlWrapper urlWrapper = (UrlWrapper) this;
            Object value6 = other.getValue();
            UrlExpressionValue DivStringValue = null;
            if (value6 instanceof UrlExpressionValue) {
                DivStringValue = (UrlExpressionValue) value6;
            }
            UrlExpressionValue DivStringValue2 = urlWrapper.value;
            DivStringValue2.getClass();
            if (DivStringValue == null) {
                return false;
            }
            if (Preconditions3.areEqual(DivStringValue2.value.evaluate(resolver), DivStringValue.value.evaluate(otherResolver))) {
                return true;
            }
        } else if (this instanceof DictWrapper) {
            DictWrapper dictWrapper = (DictWrapper) this;
            Object value7 = other.getValue();
            ExpressionValue3 DivDimensionValue = null;
            if (value7 instanceof ExpressionValue3) {
                DivDimensionValue = (ExpressionValue3) value7;
            }
            ExpressionValue3 DivDimensionValue2 = dictWrapper.value;
            DivDimensionValue2.getClass();
            if (DivDimensionValue == null) {
                return false;
            }
            if (Preconditions3.areEqual(DivDimensionValue2.value.evaluate(resolver), DivDimensionValue.value.evaluate(otherResolver))) {
                return true;
            }
        } else if (this instanceof WrappedValue) {
            WrappedValue wrappedValue = (WrappedValue) this;
            Object value8 = other.getValue();
            ExpressionValue2 DivArrayValue = null;
            if (value8 instanceof ExpressionValue2) {
                DivArrayValue = (ExpressionValue2) value8;
            }
            ExpressionValue2 DivArrayValue2 = wrappedValue.delegate;
            DivArrayValue2.getClass();
            if (DivArrayValue == null) {
                return false;
            }
            if (Preconditions3.areEqual(DivArrayValue2.value.evaluate(resolver), DivArrayValue.value.evaluate(otherResolver))) {
                return true;
            }
        } else {
            // Reached only for a subclass outside the eight handled kinds.
            throw new NoWhenBranchMatchedException();
        }
        // Matching kinds whose evaluated results differ fall through to here.
        return false;
    }

    /**
     * Returns the wrapped holder itself, not its evaluated result; isEquivalentTo relies on this
     * to check the kind of other's holder.
     */
    public final Object getValue() {
        if (this instanceof ValueWrapper5) {
            return ((ValueWrapper5) this).response;
        }
        if (this instanceof IntegerWrapper) {
            return ((IntegerWrapper) this).value;
        }
        if (this instanceof NumberWrapper) {
            return ((NumberWrapper) this).value;
        }
        if (this instanceof ColorWrapper) {
            return ((ColorWrapper) this).value;
        }
        if (this instanceof BoolWrapper) {
            return ((BoolWrapper) this).value;
        }
        if (this instanceof UrlWrapper) {
            return ((UrlWrapper) this).value;
        }
        if (this instanceof DictWrapper) {
            return ((DictWrapper) this).value;
        }
        if (this instanceof WrappedValue) {
            return ((WrappedValue) this).delegate;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Computed once and stored in cachedHash, so later calls return the stored number without
     * touching the holder. Example: a class hash of 100 and a holder hash of 7 give 107.
     */
    @Override
    public final int hash() {
        int valueHash;
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = ClassIdentity.classOf(getClass()).hashCode();
        if (this instanceof ValueWrapper5) {
            valueHash = ((ValueWrapper5) this).response.hash();
        } else if (this instanceof IntegerWrapper) {
            valueHash = ((IntegerWrapper) this).value.hash();
        } else if (this instanceof NumberWrapper) {
            valueHash = ((NumberWrapper) this).value.hash();
        } else if (this instanceof ColorWrapper) {
            valueHash = ((ColorWrapper) this).value.hash();
        } else if (this instanceof BoolWrapper) {
            valueHash = ((BoolWrapper) this).value.hash();
        } else if (this instanceof UrlWrapper) {
            valueHash = ((UrlWrapper) this).value.hash();
        } else if (this instanceof DictWrapper) {
            valueHash = ((DictWrapper) this).value.hash();
        } else if (this instanceof WrappedValue) {
            valueHash = ((WrappedValue) this).delegate.hash();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Plain int addition, so any overflow wraps around silently under Java int arithmetic.
        int i = hashCode + valueHash;
        this.cachedHash = Integer.valueOf(i);
        return i;
    }

    /**
     * Serialization goes through the shared built-in parser component's serializer with the
     * built-in parsing context, so the JSON layout is defined there, not here.
     */
    @Override
    public final JSONObject writeToJSON() {
        return ((TypedValueJsonSerializer) BuiltInParserKt.getBuiltInParserComponent().Y8.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
