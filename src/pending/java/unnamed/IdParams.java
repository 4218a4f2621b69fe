/*
 * Div value pairing a type name with an optional JSON payload. It has an equivalence check, a hash
 * that is computed once and cached, and JSON output through the built-in parser component's
 * serializer.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class IdParams implements JSONSerializable, Hashable {
  /**
   * Null until hash() first runs, then it holds the result. The fields it depends on are final.
   */
  public Integer cachedHash;
  public final String typeName;
  public final JSONObject payload;

  public IdParams(String typeName, JSONObject jSONObject) {
    this.typeName = typeName;
    this.payload = jSONObject;
  }

  /**
   * The two resolvers are checked for null only. The comparison itself ignores them and looks at
   * typeName and payload alone.
   */
  public final boolean isEquivalentTo(IdParams idParams, ExpressionResolver anotherResolver, ExpressionResolver expressionResolver){
    KotlinChecks.checkParameter(anotherResolver, "resolver");
    KotlinChecks.checkParameter(expressionResolver, "otherResolver");
    // A null other instance is never equivalent.
    return idParams != null && KotlinChecks.areEqual(typeName, idParams.typeName) && KotlinChecks.areEqual(payload, idParams.payload);
  }

  @Override // com.yandex.div.data.Hashable
  public final int hash() {
    Integer num = this.cachedHash;
    if (num != null){
        return num.intValue();
    } 
    
    // The hash is the sum of the Kotlin class hash, the typeName hash and the payload hash. A null
    // payload adds 0.
    int hashCode = KotlinReflection.getKotlinClass(IdParams.class).hashCode() + this.typeName.hashCode();
    JSONObject jSONObject = this.payload;
    int hashCode2 = hashCode + (jSONObject != null ? jSONObject.hashCode() : 0);
    this.cachedHash = Integer.valueOf(hashCode2);
    return hashCode2;
  }

  @Override 
  public final JSONObject writeToJSON() {
    // Looks up the shared IdParamsSerializer through the component's Y2 property and writes this
    // object using the built-in parsing context.
    IdParamsSerializer builtInParserComponent = (IdParamsSerializer) BuiltInParserKt.getBuiltInParserComponent().Y2.getValue();
    ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
    builtInParserComponent.getClass();
    return IdParamsSerializer.writeJson(builtInParsingContext, this);
  }
}
