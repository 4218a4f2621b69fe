/*
 * Converts shape values between object form and JSON by dispatching on the two shape variants,
 * particles and solid, to the matching serializer held by the component. Serializing picks the
 * serializer by the value's class. Deserializing reads the "type" string and looks up a template
 * under that name. If that template is a ShapeTemplate, its variant replaces the type, and the
 * chosen serializer builds the result with the template's inner value as parent. Any other variant
 * or type throws.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class ShapeSerializer implements Serializer, Deserializer {
    public final DivComponent component;

    public ShapeSerializer(DivComponent component) {
        // The serializers are read from component through getValue on each call rather than stored
        // in this object.
        Preconditions3.checkNotNull(component, "component");
        this.component = component;
    }

    public final JSONObject serializeShape(ParsingContext context, ShapeTemplate value) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(value, "value");
        JSONObject json;
        boolean isParticles = value instanceof ParticlesShape;
        DivComponent divComponent = this.component;
        if (isParticles) {
            json = ((ParticlesSerializer) divComponent.particlesSerializer.getValue()).serialize(context, ((ParticlesShape) value).value);
        } else {
            // The two variants are handled exhaustively; any other ShapeTemplate subclass throws
            // NoWhenBranchMatchedException instead of being skipped.
            if (!(value instanceof SolidShape)) {
                throw new NoWhenBranchMatchedException();
            }
            SolidSerializer solidSerializer = (SolidSerializer) divComponent.solidSerializer.getValue();
            SolidTemplate solidTemplate = ((SolidShape) value).value;
            // getClass() only null-checks the serializer, since serialize is called statically.
            solidSerializer.getClass();
            json = SolidSerializer.serialize(context, solidTemplate);
        }
        return json;
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object obj) {
        ShapeTemplate shapeTemplate;
        JSONObject data = (JSONObject) obj;
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(data, "data");
        String templateType = JsonPropertyParser.readString(context, data, "type");
        // Any result that isn't a ShapeTemplate, null included, leaves templateType as read from
        // the JSON.
        EntityTemplate entityTemplate = ViewAndStringUtils.getTemplate(templateType, "readString(context, data, \"type\")", context, templateType);
        if (entityTemplate instanceof ShapeTemplate) {
            shapeTemplate = (ShapeTemplate) entityTemplate;
        } else {
            shapeTemplate = null;
        }
        // A found template overrides the JSON type. Example: data type "my_shape" that names a
        // particles template becomes "particles".
        if (shapeTemplate != null) {
            if (shapeTemplate instanceof ParticlesShape) {
                templateType = "particles";
            } else {
                if (!(shapeTemplate instanceof SolidShape)) {
                    throw new NoWhenBranchMatchedException();
                }
                templateType = "solid";
            }
        }
        boolean equals = templateType.equals("particles");
        DivComponent divComponent = this.component;
        if (equals) {
            ParticlesSerializer particlesSerializer = (ParticlesSerializer) divComponent.particlesSerializer.getValue();
            Object particlesTemplate = null;
            // Without a template, the serializer receives null as the parent.
            if (shapeTemplate != null) {
                if (shapeTemplate instanceof ParticlesShape) {
                    particlesTemplate = ((ParticlesShape) shapeTemplate).value;
                } else {
                    if (!(shapeTemplate instanceof SolidShape)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // templateType came from the template's own variant, so only a ParticlesShape
                    // template reaches this branch; the solid case keeps the check exhaustive.
                    particlesTemplate = ((SolidShape) shapeTemplate).value;
                }
            }
            return new ParticlesShape(particlesSerializer.deserialize(context, (ParticlesTemplate) particlesTemplate, data));
        }
        if (templateType.equals("solid")) {
            SolidSerializer solidSerializer = (SolidSerializer) divComponent.solidSerializer.getValue();
            Object solidTemplate = null;
            if (shapeTemplate != null) {
                if (shapeTemplate instanceof ParticlesShape) {
                    solidTemplate = ((ParticlesShape) shapeTemplate).value;
                } else {
                    if (!(shapeTemplate instanceof SolidShape)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    solidTemplate = ((SolidShape) shapeTemplate).value;
                }
            }
            SolidTemplate parent = (SolidTemplate) solidTemplate;
            solidSerializer.getClass();
            return new SolidShape(SolidSerializer.deserialize(context, parent, data));
        }
        // Example: type "circle" with no matching template matches neither name and throws a
        // type-mismatch error for the "type" field.
        throw ParsingExceptionKt.typeMismatch(data, "type", templateType);
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        // Serializer entry point; the cast throws ClassCastException for any object that isn't a
        // ShapeTemplate.
        return serializeShape(context, (ShapeTemplate) obj);
    }
}
