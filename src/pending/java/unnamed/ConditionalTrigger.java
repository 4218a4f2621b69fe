/*
 * Holds a trigger made of a list of TriggerItem objects, a boolean condition expression and a mode
 * expression, serializable to JSON. isEquivalentTo compares two triggers item by item by position,
 * then resolves each side's condition and mode with that side's own resolver. hash computes a
 * sum-based hash once and memoizes it, and writeToJSON delegates to a built-in serializer.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.List;

import org.json.JSONObject;

public final class ConditionalTrigger implements JSONSerializable, Hashable {
   /**
    * Null until the first hash call, then returned directly.
    */
   public Integer cachedHash;
   public final List items;
   public final Expression condition;
   public final Expression mode;

   static {
      Expression.Companion.constant(TriggerMode.ON_CONDITION);
   }

   public ConditionalTrigger(List items, Expression condition, Expression mode) {
      // Only mode is null-checked; items and condition are not.
      Preconditions3.checkNotNull(mode, "mode");
      this.items = items;
      this.condition = condition;
      this.mode = mode;
   }

   public final boolean isEquivalentTo(ConditionalTrigger other, ExpressionResolver resolver, ExpressionResolver otherResolver) {
      Preconditions3.checkNotNull(resolver, "resolver");
      Preconditions3.checkNotNull(otherResolver, "otherResolver");
      if (other == null) {
         return false;
      }

      List items = this.items;
      int size = items.size();
      List otherItems = other.items;
      // Lists of different sizes are never equivalent; equal-size lists are compared pair by pair
      // at the same index.
      if (size == otherItems.size()) {
         int index = 0;
         for (Object item : items) {
            int next = index + 1;
            // The index turns negative only after int overflow, and the guard throws in that case.
            if (index < 0) {
               Preconditions3.throwIndexOverflow();
               throw null;
            }

            TriggerItem otherItem = (TriggerItem)otherItems.get(index);
            if (!((TriggerItem)item).isEquivalentTo(otherItem, resolver, otherResolver)) {
               return false;
            }

            index = next;
         }

         return ((Boolean)this.condition.evaluate(resolver)).booleanValue()
               == ((Boolean)other.condition.evaluate(otherResolver)).booleanValue()
               && this.mode.evaluate(resolver) == other.mode.evaluate(otherResolver);
      }

      return false;
   }

   @Override
   public final int hash() {
      Number cached = this.cachedHash;
      if (cached != null) {
         return cached.intValue();
      }

      // The sum ignores item order, so items [a, b] and [b, a] hash alike although isEquivalentTo
      // compares by position; e.g. class 10, items 3 and 4, condition 5 and mode 6 give 28.
      int classHash = ClassIdentity.of(ConditionalTrigger.class).hashCode();
      int itemsHash = 0;
      for (TriggerItem item : (List<TriggerItem>)this.items) {
         itemsHash += item.hash();
      }

      int withCondition = this.condition.hashCode() + (classHash + itemsHash);
      int result = this.mode.hashCode() + withCondition;
      this.cachedHash = result;
      return result;
   }

   @Override
   public final JSONObject writeToJSON() {
      return ((TriggerSerializer)BuiltInParserKt.getBuiltInParserComponent().V8.getValue())
            .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
   }
}
