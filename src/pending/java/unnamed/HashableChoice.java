/*
 * Base for a value that is one of two cases, a DelegatingHolder or a DivResultWrapperB. hash adds
 * the concrete class's identity hash to the wrapped value's hash and caches the sum. writeToJSON
 * hands serialization to a SizeSerializer taken from the built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public abstract class HashableChoice implements JSONSerializable, Hashable {
    /**
     * Null until hash first runs; after that, hash returns it directly.
     */
    public Integer cachedHash;

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = ClassIdentity.of(getClass()).hashCode();
        int hash;
        if (this instanceof DelegatingHolder) {
            hash = ((DelegatingHolder) this).delegate.hash();
        } else {
            // Any other subclass makes hash throw NoWhenBranchMatchedException.
            if (!(this instanceof DivResultWrapperB)) {
                throw new NoWhenBranchMatchedException();
            }
            hash = ((DivResultWrapperB) this).value.hash();
        }
        // For example, a class hash of 100 plus a wrapped hash of 7 gives 107, which is stored in
        // cachedHash.
        int i = hash + hashCode;
        this.cachedHash = Integer.valueOf(i);
        return i;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        return ((SizeSerializer) BuiltInParserKt.getBuiltInParserComponent().X3.getValue()).serializeValue(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
