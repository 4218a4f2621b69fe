/*
 * Gson TypeAdapter wrapper: reading always goes to the delegate, while writing may switch to the
 * adapter for the value's runtime class.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class ReflectiveTypeAdapter extends TypeAdapter {
    public final AdapterRegistry gson;
    public final TypeAdapter delegate;
    public final Type declaredType;

    public ReflectiveTypeAdapter(AdapterRegistry gson, TypeAdapter typeAdapter, Type type) {
        this.gson = gson;
        this.delegate = typeAdapter;
        this.declaredType = type;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        return this.delegate.read(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        Type type = this.declaredType;
        Type runtimeType;
        // prefer the value's own class when the declared type is too general
        if (obj != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            runtimeType = obj.getClass();
        } else {
            // A null value keeps the declared type, so the delegate writes it.
            runtimeType = type;
        }
        TypeAdapter typeAdapter = this.delegate;
        // A new adapter is looked up only when the runtime class differs from the declared type. A
        // reflection-based runtime adapter is used only if the delegate is reflection-based too.
        // Example: declared type Animal has a custom delegate, and the value's class Dog has only
        // a reflective adapter, so the custom delegate writes the Dog.
        if (runtimeType != type) {
            TypeAdapter runtimeAdapter = this.gson.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeAdapter instanceof ReflectionBasedAdapter) || typeAdapter instanceof ReflectionBasedAdapter) {
                typeAdapter = runtimeAdapter;
            }
        }
        typeAdapter.write(jsonWriter, obj);
    }
}
