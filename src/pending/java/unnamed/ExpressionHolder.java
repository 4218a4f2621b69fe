/*
 * Wraps one Expression so it can be hashed and written to JSON.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionHolder implements JSONSerializable, Hashable {

   public Integer cachedHash;
   public final Expression value;

   public ExpressionHolder(Expression value) {
      this.value = value;
   }

   @Override
   public final int hash() {
      // The hash is computed once and cached: the value's hash plus the class's KClassLookup hash;
      // value is final, so the cached number stays valid.
      Integer cached = this.cachedHash;
      if(cached != null) {
         return cached.intValue();
      } else {
         int classHash = KClassLookup.of(ExpressionHolder.class).hashCode();
         int result = this.value.hashCode() + classHash;
         this.cachedHash = Integer.valueOf(result);
         return result;
      }
   }

   @Override
   public final JSONObject writeToJSON() {
      ExpressionSerializer serializer = (ExpressionSerializer)BuiltInParserKt.getBuiltInParserComponent().v.getValue();
      ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
      // Throws NullPointerException if the lazily provided serializer is null.
      serializer.getClass();
      return ExpressionSerializer.serializeValue(context, this);
   }
}
