/*
 * Div entity base that serializes through the built-in parser's writer and caches a structural
 * hash. The hash is the class identity's hash plus the wrapped value's hash, read from a
 * ContainerHolder source or a ReferenceHolder holder. Any other subclass makes hash() throw
 * NoWhenBranchMatchedException.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public abstract class HashedJsonSerializable implements JSONSerializable, Hashable {
    /**
     * Null until the first hash() call and returned as is afterwards, so later changes to the
     * wrapped value are not reflected.
     */
    public Integer cachedHash;

    @Override
    public final JSONObject writeToJSON() {
        return ((EntityJsonWriter) BuiltInParserKt.getBuiltInParserComponent().l8.getValue()).write(BuiltInParserKt.getBuiltInParsingContext(), this);
    }

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int e = ClassIdentity.forClass(getClass()).hashCode();
        if (this instanceof ContainerHolder) {
            e += ((ContainerHolder) this).source.hash();
        } else {
            if (!(this instanceof ReferenceHolder)) {
                throw new NoWhenBranchMatchedException();
            }
            e += ((ReferenceHolder) this).holder.hash();
        }
        this.cachedHash = Integer.valueOf(e);
        return e;
    }
}
