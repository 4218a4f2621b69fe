/*
 * Wraps a BorderTemplate2 so it can be written out as JSON through the library's built-in
 * serialization components.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class SerializableTemplate2 implements JSONSerializable, JsonTemplate {
    public final BorderTemplate2 template;

    public SerializableTemplate2(BorderTemplate2 borderTemplate2) {
        this.template = borderTemplate2;
    }

    @Override
    public final JSONObject writeToJSON() {
        TemplateParser parser = (TemplateParser) BuiltInParserKt.getBuiltInParserComponent().T2.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        parser.getClass();
        Preconditions3.checkNotNullParameter(builtInParsingContext, "context");
        // The writer comes from the parser's component and receives the shared built-in parsing
        // context, which must be non-null or checkNotNullParameter throws.
        return ((TemplateWriter) parser.component.N6.getValue()).serialize(builtInParsingContext, this.template);
    }
}
