/*
 * Div JSON template for an HTTP request, holding headers, method and url as template fields.
 * Writing to JSON delegates to a RequestTemplateSerializer obtained from the built-in parser
 * component.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class HttpRequestTemplate implements JSONSerializable, JsonTemplate {
    public final Field headers;
    public final Field method;
    public final Field url;

    static {
        Expression.Companion.constant(RequestMethod.POST);
    }

    public HttpRequestTemplate(Field headers, Field method, Field url2) {
        Preconditions3.n(headers, "headers");
        Preconditions3.n(method, "method");
        Preconditions3.n(url2, "url");
        this.headers = headers;
        this.method = method;
        this.url = url2;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer is fetched through T0.getValue() on each call and is given the built-in
        // parsing context along with this template.
        return ((RequestTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().T0.getValue()).a(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
