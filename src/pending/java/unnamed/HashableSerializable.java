/*
 * A JSON-serializable value whose JSON comes from the built-in parser component's writer with the
 * built-in parsing context. Its hash depends only on its class, so all instances hash alike; it is
 * computed on first request and then cached per instance.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class HashableSerializable implements JSONSerializable, Hashable {
   public Integer cachedHash;

   @Override
   public final JSONObject writeToJSON() {
      HashableJsonWriter writer = (HashableJsonWriter) BuiltInParserKt.getBuiltInParserComponent().G8.getValue();
      ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
      writer.getClass();
      return HashableJsonWriter.write(parsingContext, this);
   }

   @Override
   public final int hash() {
      Integer cachedValue = this.cachedHash;
      if (cachedValue != null) {
         return cachedValue;
      }
      int hashCode = ClassIdentity.forClass(HashableSerializable.class).hashCode();
      this.cachedHash = hashCode;
      return hashCode;
   }
}
