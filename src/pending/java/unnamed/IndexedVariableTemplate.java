/*
 * Pairs an index field with a variable-name field and serializes them through
 * IndexedVariableTemplateWriter using the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class IndexedVariableTemplate implements JSONSerializable, JsonTemplate {
    public final Field index;
    public final Field variableName;

    public IndexedVariableTemplate(Field index, Field variableName) {
        Preconditions3.checkNotNull(index, "index");
        Preconditions3.checkNotNull(variableName, "variableName");
        this.index = index;
        this.variableName = variableName;
    }

    @Override
    public JSONObject writeToJSON() {
        IndexedVariableTemplateWriter writer = (IndexedVariableTemplateWriter) BuiltInParserKt.getBuiltInParserComponent().U.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // getClass() throws NullPointerException if the fetched writer is null; otherwise the
        // instance goes unused, because serialize is called statically.
        writer.getClass();
        return IndexedVariableTemplateWriter.serialize(builtInParsingContext, this);
    }
}
