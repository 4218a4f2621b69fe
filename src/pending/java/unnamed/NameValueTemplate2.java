/*
 * A JSON template that holds a name field and a value field, both checked to be non-null when
 * built. writeToJSON gets the name/value serializer from the built-in parser component and
 * serializes this template with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NameValueTemplate2 implements JSONSerializable, JsonTemplate {

    public final Field nameField;
    public final Field valueField;

    public NameValueTemplate2(Field field, Field field2) {
        Preconditions3.checkParameterNotNull(field, "name");
        Preconditions3.checkParameterNotNull(field2, "value");
        this.nameField = field;
        this.valueField = field2;
    }

    @Override
    public final JSONObject writeToJSON() {
        NameValueSerializer serializer = (NameValueSerializer) BuiltInParserKt.getBuiltInParserComponent().ba.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        return serializer.serialize(parsingContext, this);
    }
}
