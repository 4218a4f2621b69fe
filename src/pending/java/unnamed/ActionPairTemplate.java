/*
 * JSON template that holds two fields, one for actions on failure and one for actions on success.
 * Writing it out delegates to a serializer taken from the shared built-in parser component.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ActionPairTemplate implements JSONSerializable, JsonTemplate {
    public final Field onFailActions;
    public final Field onSuccessActions;

    @Override
    public JSONObject writeToJSON() {
        // Q2 is a lazy holder whose value is cast to the pair's serializer and then given the
        // current parsing context.
        return ((ActionPairTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().Q2.getValue()).writeToJson(BuiltInParserKt.getBuiltInParsingContext(), this);
    }

    public ActionPairTemplate(Field onFailActions, Field onSuccessActions) {
        // Both fields are rejected if null, so the serializer always receives two fields.
        Preconditions3.checkNotNullParameter(onFailActions, "onFailActions");
        Preconditions3.checkNotNullParameter(onSuccessActions, "onSuccessActions");
        this.onFailActions = onFailActions;
        this.onSuccessActions = onSuccessActions;
    }
}
