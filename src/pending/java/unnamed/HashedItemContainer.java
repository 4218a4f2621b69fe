/*
 * Holds an expression and three optional lists of templates and styles, and turns them into a
 * content hash and a JSON object. The hash is a sum of the parts, computed on the first call and
 * cached in cachedHash from then on. JSON output comes from the shared built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class HashedItemContainer implements JSONSerializable, Hashable {
    public Integer cachedHash;
    public final List firstList;
    public final List secondList;
    public final List thirdList;
    public final Expression expression;

    public HashedItemContainer(Expression expression, List list, List list2, List list3) {
        this.firstList = list;
        this.secondList = list2;
        this.thirdList = list3;
        this.expression = expression;
    }

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // Summing makes the hash independent of element order, and a null list adds 0, the same as
        // an empty one, e.g. element hashes 3 and 5 in firstList add 8 to the class identity hash.
        int hashCode = ClassIdentity.identityOf(HashedItemContainer.class).hashCode();
        int thirdSum = 0;
        int firstSum = 0;
        if (this.firstList != null) {
            Iterator it = this.firstList.iterator();
            while (it.hasNext()) {
                firstSum += ((ItemTemplate) it.next()).hash();
            }
        }
        int total = hashCode + firstSum;
        if (this.secondList != null) {
            Iterator it2 = this.secondList.iterator();
            int secondSum = 0;
            while (it2.hasNext()) {
                secondSum += ((ImageTemplate) it2.next()).hash();
            }
            total += secondSum;
        }
        if (this.thirdList != null) {
            Iterator it3 = this.thirdList.iterator();
            while (it3.hasNext()) {
                thirdSum += ((DivTextStyle) it3.next()).hash();
            }
        }
        // expression must be non-null here, since its hashCode is added last.
        int result = total + thirdSum + this.expression.hashCode();
        this.cachedHash = result;
        return result;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The serializer comes from the component's lazily resolved A8 entry and is cast to
        // TextBlockSerializer.
        TextBlockSerializer serializer = (TextBlockSerializer) BuiltInParserKt.getBuiltInParserComponent().A8.getValue();
        return serializer.serializeValue(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
