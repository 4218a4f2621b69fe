/*
 * Turns a parsed template holder plus its JSON data into a resolved value wrapped in the matching
 * wrapper type. resolveTemplate tests the holder's concrete class in a fixed order and fetches the
 * matching resolver from the DivComponent through getValue. It then resolves the holder's value
 * against the context and data and wraps the result. resolve is the TemplateResolver entry point:
 * it casts its arguments and delegates. A holder type with no branch raises
 * NoWhenBranchMatchedException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver8 implements TemplateResolver {

    /**
     * Supplies one resolver per holder type; each resolver is fetched through getValue during a
     * resolve call, not at construction.
     */
    public final DivComponent component;

    public DivTemplateResolver8(DivComponent component) {
        // A null component fails here, at construction, and not at the first resolve.
        Preconditions3.checkNotNull(component, "component");

        this.component = component;
    }

    public final BaseWrapper resolveTemplate(ParsingContext context, AbstractHolder template, JSONObject data)
            throws JSONException {

        // All three arguments are checked before any dispatch, so a null fails even for a holder
        // type that has no branch.
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(template, "template");
        Preconditions3.checkNotNull(data, "data");

        // The first matching instanceof branch wins; e.g. a TextHolder goes to textResolver with
        // its value and the data, and comes back as a TextWrapper.
        if (template instanceof RichTextHolder) {
            return new RichTextWrapper(((RichTextResolver) component.richTextResolver.getValue()).resolve(context, ((RichTextHolder) template).value, data));
        } else if (template instanceof TextHolder) {
            return new TextWrapper(((TextResolver) component.textResolver.getValue()).resolve(context, ((TextHolder) template).value, data));
        } else if (template instanceof TimerHolder) {
            return new TimerWrapper(((TimerResolver) component.timerResolver.getValue()).resolve(context, ((TimerHolder) template).value, data));
        } else if (template instanceof SelectHolder) {
            return new SelectWrapper(((SelectResolver) component.selectResolver.getValue()).resolve(context, ((SelectHolder) template).value, data));
        } else if (template instanceof GalleryHolder) {
            return new GalleryWrapper(((GalleryResolver) component.galleryResolver.getValue()).resolve(context, ((GalleryHolder) template).value, data));
        } else if (template instanceof RatingHolder) {
            return new RatingWrapper(((RatingResolver) component.ratingResolver.getValue()).resolve(context, ((RatingHolder) template).value, data));
        } else if (template instanceof ProgressHolder) {
            return new ProgressWrapper(((ProgressResolver) component.progressResolver.getValue()).resolve(context, ((ProgressHolder) template).value, data));
        } else if (template instanceof WheelHolder) {
            return new WheelWrapper(((WheelResolver) component.wheelResolver.getValue()).resolve(context, ((WheelHolder) template).value, data));
        } else if (template instanceof RoundedTextHolder) {
            return new RoundedTextWrapper(((RoundedTextResolver) component.roundedTextResolver.getValue()).resolve(context, ((RoundedTextHolder) template).value, data));
        } else if (template instanceof InputHolder) {
            return new InputWrapper(((InputResolver) component.inputResolver.getValue()).resolve(context, ((InputHolder) template).value, data));
        } else if (template instanceof GridHolder) {
            return new GridWrapper(((GridResolver) component.gridResolver.getValue()).resolve(context, ((GridHolder) template).value, data));
        } else if (template instanceof BasicRichTextHolder) {
            return new BasicRichTextWrapper(((BasicRichTextResolver) component.basicRichTextResolver.getValue()).resolve(context, ((BasicRichTextHolder) template).value, data));
        } else if (template instanceof VideoTextHolder) {
            return new VideoTextWrapper(((VideoTextResolver) component.videoTextResolver.getValue()).resolve(context, ((VideoTextHolder) template).value, data));
        } else if (template instanceof ResizeHolder) {
            return new ResizeWrapper(((ResizeResolver) component.resizeResolver.getValue()).resolve(context, ((ResizeHolder) template).value, data));
        } else if (template instanceof RefreshHolder) {
            return new RefreshWrapper(((RefreshResolver) component.refreshResolver.getValue()).resolve(context, ((RefreshHolder) template).value, data));
        } else if (template instanceof OptionListHolder) {
            return new OptionListWrapper(((OptionListResolver) component.optionListResolver.getValue()).resolve(context, ((OptionListHolder) template).value, data));
        } else if (template instanceof CustomHolder) {
            return new CustomWrapper(((CustomResolver) component.customResolver.getValue()).resolve(context, ((CustomHolder) template).value, data));
        } else {

            // Reached for any AbstractHolder subtype not listed above, so a new holder type needs
            // its own branch here.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object jsonObject) throws JSONException {

        // A template that is not an AbstractHolder, or data that is not a JSONObject, throws
        // ClassCastException before any resolver is fetched.
        return this.resolveTemplate(parsingContext, (AbstractHolder) template, (JSONObject) jsonObject);
    }
}
