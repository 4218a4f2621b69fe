/*
 * Wraps a single id Field as a JSON template and writes it to JSON through IdFieldTemplateParser,
 * using the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class IdFieldTemplate implements JSONSerializable, JsonTemplate {

    public final Field idField;

    public IdFieldTemplate(Field idField) {
        Preconditions.checkNotNull(idField, "id");
        this.idField = idField;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Resolves the lazily created parser before serializing
        BuiltInParserKt.getBuiltInParserComponent().s0.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // The parser is called statically with this instance, so idField is the only value it can
        // read.
        return IdFieldTemplateParser.toJson(parsingContext, this);
    }
}
