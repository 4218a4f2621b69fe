/*
 * Turns a slide-transition template plus its JSON data into a SlideTransition. Distance is
 * resolved through the component's distance parser and resolver. Duration, edge, interpolator and
 * start_delay are resolved as expressions, each with its own type helper, converter and default,
 * and duration and start_delay also with a validator. Any expression that comes back null is
 * replaced by its default constant before construction. The generic resolve entry point casts its
 * arguments and delegates here.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransitionTemplateResolver implements TemplateResolver {

  public final DivComponent component;

  public TransitionTemplateResolver(DivComponent component) {
    Preconditions3.checkParameterNotNull(component, "component");
    this.component = component;
  }

  public final SlideTransition resolveTemplate(ParsingContext context, SlideTransitionTemplate template, JSONObject data) throws JSONException {
    Preconditions3.checkParameterNotNull(context, "context");
    Preconditions3.checkParameterNotNull(template, "template");
    Preconditions3.checkParameterNotNull(data, "data");
    DivComponent component = this.component;
    LazyHolder distanceParser = component.distanceParser;
    // Distance is the only field taken straight from the resolver without a fallback, so the
    // SlideTransition receives whatever resolveOptional returns.
    DistanceValue distance = (DistanceValue) JsonFieldResolver.resolveOptional(context, template.distance, data, "distance", distanceParser, component.distanceResolver);
    // The default is handed to the resolver and is also used as a fallback below, so a null result
    // still yields DURATION_DEFAULT.
    Expression duration = JsonFieldResolver.resolveOptionalExpression(context, template.duration, data, "duration", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, SlideTransitionConstants.DURATION_VALIDATOR, SlideTransitionConstants.DURATION_DEFAULT);
    if (duration == null) {
      duration = SlideTransitionConstants.DURATION_DEFAULT;
    }
    // Edge and interpolator are built from strings through SlideEdge.FROM_STRING and
    // AnimationCurve.FROM_STRING, and neither is given a validator.
    Expression edge = JsonFieldResolver.resolveOptionalExpression(context, template.edge, data, "edge", SlideTransitionConstants.edgeHelper, SlideEdge.FROM_STRING, SlideTransitionConstants.EDGE_DEFAULT);
    if (edge == null) {
      edge = SlideTransitionConstants.EDGE_DEFAULT;
    }
    Expression interpolator = JsonFieldResolver.resolveOptionalExpression(context, template.interpolator, data, "interpolator", SlideTransitionConstants.interpolatorHelper, AnimationCurve.FROM_STRING, SlideTransitionConstants.INTERPOLATOR_DEFAULT);
    if (interpolator == null) {
      interpolator = SlideTransitionConstants.INTERPOLATOR_DEFAULT;
    }
    // The JSON key is "start_delay" while the template field is startDelay. It shares the int
    // helper and number converter with duration but has its own validator and default.
    Expression startDelay = JsonFieldResolver.resolveOptionalExpression(context, template.startDelay, data, "start_delay", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, SlideTransitionConstants.START_DELAY_VALIDATOR, SlideTransitionConstants.START_DELAY_DEFAULT);
    if (startDelay == null) {
      startDelay = SlideTransitionConstants.START_DELAY_DEFAULT;
    }
    return new SlideTransition(distance, duration, edge, interpolator, startDelay);
  }

  @Override
  public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
    // The casts throw ClassCastException for any other template type or for data that is not a
    // JSONObject.
    return resolveTemplate(context, (SlideTransitionTemplate) template, (JSONObject) data);
  }
}
