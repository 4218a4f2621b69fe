/*
 * Template resolver that turns a page template plus its JSON data into a ParsedPage by resolving
 * the page_width field with the page-size template resolver and entity parser held by the
 * component. resolve is the generic entry point and casts its arguments before delegating to
 * parsePage.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageTemplateResolver implements TemplateResolver {
    public final DivComponent component;

    public PageTemplateResolver(DivComponent divComponent) {
        NullChecks.checkParameterNotNull(divComponent, "component");
        this.component = divComponent;
    }

    public final ParsedPage parsePage(ParsingContext parsingContext, PageTemplate pageTemplate, JSONObject jSONObject) throws JSONException {
        NullChecks.checkParameterNotNull(parsingContext, "context");
        NullChecks.checkParameterNotNull(pageTemplate, "template");
        NullChecks.checkParameterNotNull(jSONObject, "data");
        // Resolution takes the context, the template's pageWidth, the data and the JSON key, and
        // the result is null-checked before the cast.
        Object objResolve = JsonFieldResolver.resolve(parsingContext, pageTemplate.pageWidth, jSONObject, "page_width", this.component.pageSizeJsonTemplateResolver, this.component.pageSizeJsonEntityParser);
        NullChecks.checkExpressionNotNull(objResolve, "resolve(context, templat\u2026tageSizeJsonEntityParser)");
        return new ParsedPage((PageWidth) objResolve);
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Arguments of other types fail here with ClassCastException.
        return parsePage(parsingContext, (PageTemplate) entityTemplate, (JSONObject) obj);
    }
}
