/*
 * Builds a field-based JSON adapter by walking a class and each superclass up to Object, keeping
 * every declared field that includeField admits for serialization or deserialization. Each kept
 * field is made accessible, its generic type is resolved against the type being walked, and it is
 * registered under its translated name or its NameAlias names with an adapter from
 * AdapterAnnotation or from the JsonMapper. All entries share one ordered map across the
 * hierarchy, which FieldMapAdapter receives with the type's ObjectFactory.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ReflectiveFieldAdapterFactory implements AdapterFactory {
    public final AnnotatedAdapterFactory annotationFactory;
    public final AccessHelper accessor = AccessHelper.IMPL;
    public final InstanceCreatorRegistry constructorConstructor;
    public final FieldNamer fieldNamingPolicy;
    public final FieldExcluder excluder;

    public ReflectiveFieldAdapterFactory(InstanceCreatorRegistry constructorConstructor, FieldNamer fieldNamingPolicy, FieldExcluder excluder, AnnotatedAdapterFactory annotationFactory) {
        super();
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.annotationFactory = annotationFactory;
    }

    /**
     * Returns null for raw types not assignable to Object, which excludes primitives such as int.
     */
    @Override
    public final ValueAdapter create(JsonMapper gson, TypeToken type) {
        Class raw = type.getRawType();
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }

        InstanceCreatorRegistry constructorConstructor = this.constructorConstructor;
        TypeToken current = type;
        // The ObjectFactory is obtained before the interface check, so interfaces still get one,
        // paired with an empty field map.
        ObjectFactory constructor = constructorConstructor.getConstructor(type);
        LinkedHashMap res = new LinkedHashMap();
        if (raw.isInterface()) {
            return new FieldMapAdapter(constructor, res);
        }

        AccessHelper accessor = this.accessor;
        Type declaredType = type.getType();
        // Each pass handles one class level; current carries the resolved generic type so a
        // subclass's type arguments reach superclass fields.
        while (raw != Object.class) {
            for (Field field : raw.getDeclaredFields()) {
                boolean serialize = this.includeField(field, true);
                boolean deserialize = this.includeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                accessor.makeAccessible(field);
                // Example: walking Box<T> after a subclass that extends Box<String>, current is
                // Box<String>, so a field declared T value resolves to String.
                Type fieldType = TypeResolver.resolve(current.getType(), raw, field.getGenericType(), new HashSet());
                NameAlias annotation = field.getAnnotation(NameAlias.class);
                List names;
                // Without NameAlias the naming policy derives one name; with it, value() comes
                // first and any alternate() names follow in order.
                if (annotation == null) {
                    names = Collections.singletonList(this.fieldNamingPolicy.translateName(field));
                }
                else {
                    String primaryName = annotation.value();
                    String[] alternates = annotation.alternate();
                    if (alternates.length == 0) {
                        names = Collections.singletonList(primaryName);
                    }
                    else {
                        ArrayList allNames = new ArrayList(alternates.length + 1);
                        allNames.add(primaryName);
                        for (String alternate : alternates) {
                            allNames.add(alternate);
                        }
                        names = allNames;
                    }
                }

                int count = names.size();
                BoundFieldEntry previous = null;
                // Every name gets its own BoundFieldEntry over the same field; once serialize is
                // cleared at index 1 it stays false for the later names.
                for (int index = 0; index < count; index++) {
                    String name = (String) names.get(index);
                    // alternate names are only used for deserialization
                    if (index != 0) {
                        serialize = false;
                    }

                    TypeToken fieldToken = TypeToken.get(fieldType);
                    Class fieldRawType = fieldToken.getRawType();
                    boolean isPrimitive = fieldRawType != null && fieldRawType.isPrimitive();
                    AdapterAnnotation adapterAnnotation = field.getAnnotation(AdapterAnnotation.class);
                    ValueAdapter adapter = null;
                    if (adapterAnnotation != null) {
                        adapter = AnnotatedAdapterFactory.createAdapter(constructorConstructor, gson, fieldToken, adapterAnnotation);
                    }
                    // Records whether the adapter came from AdapterAnnotation; an annotation whose
                    // factory returns null falls back to the mapper's lookup.
                    boolean hasAnnotatedAdapter = adapter != null;
                    if (adapter == null) {
                        adapter = gson.getAdapter(fieldToken);
                    }

                    // put returns the entry previously mapped under this name, whether from an
                    // earlier field or a subclass level, since res spans the whole hierarchy.
                    BoundFieldEntry replaced = (BoundFieldEntry) res.put(
                            name,
                            new BoundFieldEntry(
                                    name,
                                    serialize,
                                    deserialize,
                                    field,
                                    hasAnnotatedAdapter,
                                    adapter,
                                    gson,
                                    fieldToken,
                                    isPrimitive));
                    // Only the first displaced entry is kept, and the check waits until all of
                    // this field's names are in. Example: field x named a with alternate b, after
                    // another field took b: b's put returns that entry and the exception names b.
                    previous = previous == null ? replaced : previous;
                }
                if (previous != null) {
                    // The message names the requested type, even when the clash is found at a
                    // superclass level.
                    throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moving up resolves the generic superclass against current, so the loop ends once the
            // raw type reaches Object.
            current = TypeToken.get(TypeResolver.resolve(current.getType(), raw, raw.getGenericSuperclass(), new HashSet()));
            raw = current.getRawType();
        }

        return new FieldMapAdapter(constructor, res);
    }

    /**
     * Decides whether a field takes part in one direction. Fields whose type is anonymous or
     * local, other than enums, are rejected, as are static, transient and synthetic fields; a
     * remaining field is admitted when the strategy list for that direction is empty.
     */
    public final boolean includeField(Field field, boolean serialize) {
        Class type = field.getType();
        FieldExcluder excluder = this.excluder;
        excluder.getClass();
        if (Enum.class.isAssignableFrom(type) || !type.isAnonymousClass() && !type.isLocalClass()) {
            excluder.checkExclusion(serialize);
            // 136 = static | transient
            if ((field.getModifiers() & 136) == 0 && !field.isSynthetic()) {
                Class fieldType = field.getType();
                if (Enum.class.isAssignableFrom(fieldType) || !fieldType.isAnonymousClass() && !fieldType.isLocalClass()) {
                    List strategies = serialize ? excluder.serializationStrategies : excluder.deserializationStrategies;
                    if (!strategies.isEmpty()) {
                        Iterator iterator = strategies.iterator();
                        if (iterator.hasNext()) {
                            // no strategy implementation exists, so any entry fails the cast
                            iterator.next().getClass();
                            throw new ClassCastException();
                        }
                    }
                    return true;
                }
            }
        }

        return false;
    }
}
