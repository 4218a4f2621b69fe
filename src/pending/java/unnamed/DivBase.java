/*
 * Base for div nodes that are compared, hashed and serialized. In the shown code only
 * ConditionBranch subclasses are handled; any other subclass makes isEquivalent and hash throw
 * NoWhenBranchMatchedException. The hash is cached in hashCache after the first call.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public abstract class DivBase implements JSONSerializable, Hashable {
    public Integer hashCache;

    /**
     * A null other gives false. Two branches match when their counts, each evaluated with its own
     * resolver, are equal and their primaries match recursively. Secondaries match when both are
     * null or the recursive check passes; if only the other side's secondary is null, that
     * recursive call gets null and returns false.
     */
    public final boolean isEquivalent(DivBase divBase, ExpressionResolver resolver, ExpressionResolver expectedExpressionResolver) {
        if (divBase != null) {
            if (this instanceof ConditionBranch) {
                ConditionData data = ((ConditionBranch) this).data;
                if (divBase instanceof ConditionBranch) {
                    ConditionData data2 = ((ConditionBranch) divBase).data;
                    return ((Number) data.count.evaluate(resolver)).intValue() == ((Number) data2.count.evaluate(expectedExpressionResolver)).intValue()
                            && data.primary.isEquivalent(data2.primary, resolver, expectedExpressionResolver)
                            && (data.secondary != null
                            ? data.secondary.isEquivalent(data2.secondary, resolver, expectedExpressionResolver)
                            : data2.secondary == null);
                }
                throw new NoWhenBranchMatchedException();
            }
            throw new NoWhenBranchMatchedException();
        }
        return false;
    }

    @Override
    public final int hash() {
        Integer num = this.hashCache;
        if (num != null) {
            return num.intValue();
        }

        // Sum of the class identity hash and the branch data's hash.
        int iHash = ClassIdentity.of(getClass()).hashCode();
        if (this instanceof ConditionBranch) {
            int iHash2 = ((ConditionBranch) this).data.hash() + iHash;
            this.hashCache = Integer.valueOf(iHash2);
            return iHash2;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serialization is delegated to the shared built-in parser component's serializer, using
        // the built-in parsing context.
        return ((DivSerializer) BuiltInParserKt.getBuiltInParserComponent().S2.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
