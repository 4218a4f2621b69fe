/*
 * Holds a source value and two expressions, computes its hash once and caches it, and serializes
 * through a shared built-in serializer.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ValueHolder7 implements JSONSerializable, Hashable {
   public Integer _hash;
   public final Expression primaryExpression;
   public final Expression secondaryExpression;
   public final DivValueBase source;

   public ValueHolder7(DivValueBase source, Expression primaryExpression, Expression secondaryExpression) {
      this.primaryExpression = primaryExpression;
      this.secondaryExpression = secondaryExpression;
      this.source = source;
   }

   @Override
   public final int hash() {
      Integer cached = this._hash;
      if (cached != null) {
         return cached;
      } else {
         // Sums the class identity's hashCode, both expressions' hashCode and source.hash(),
         // wrapping on int overflow. The unsynchronized cache means concurrent first calls may
         // each compute the same value.
         int hash = ClassIdentity.identityOf(ValueHolder7.class).hashCode() + this.primaryExpression.hashCode() + this.secondaryExpression.hashCode() + this.source.hash();
         this._hash = hash;
         return hash;
      }
   }

   @Override
   public final JSONObject writeToJSON() {
      // Delegates to the ValueHolder7Serializer taken from the built-in parser component, using
      // the built-in parsing context.
      return ((ValueHolder7Serializer)BuiltInParserKt.getBuiltInParserComponent().G0.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
   }
}
