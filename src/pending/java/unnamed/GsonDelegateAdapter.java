/*
 * Wraps a Gson type adapter so that a value can be skipped on read or written as JSON null,
 * depending on two flags. Otherwise both read and write hand the value to a delegate adapter. The
 * delegate is found on first use by walking the Gson instance's factory list past a given factory
 * and asking each later factory for an adapter for the token's type. The first adapter found is
 * cached in a mutable field shared by both directions.
 */
package unnamed;

import com.google.gson.internal.Excluder;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * Type adapter that skips the value on read or writes null on write when asked to;
 * otherwise it lazily looks up the adapter of the next factory after the skipped one
 * and caches it for later use.
 */
public final class GsonDelegateAdapter extends TypeAdapter {

    /**
     * Null until the first read or write that needs it. After that it is reused, so the factory
     * lookup runs at most once per adapter once it succeeds.
     */
    public TypeAdapter delegate;
    public final Excluder excludedField;
    /**
     * When true, every read discards the next JSON value and returns null without consulting a
     * delegate.
     */
    public final boolean nullSafe;
    /**
     * When true, every write emits JSON null and ignores the value passed in.
     */
    public final boolean writeNull;
    public final Gson excluder;
    public final TypeToken typeToken;

    public GsonDelegateAdapter(final Excluder excludedField, final boolean nullSafe, final boolean writeNull, final Gson excluder, final TypeToken typeToken) {
        this.excludedField = excludedField;
        this.nullSafe = nullSafe;
        this.writeNull = writeNull;
        this.excluder = excluder;
        this.typeToken = typeToken;
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        if (nullSafe) {
            in.skipValue();
            return null;
        }

        TypeAdapter currentDelegate = delegate;
        if (currentDelegate == null) {
            final List<TypeAdapterFactory> factories = excluder.factories;
            // The walk starts after excludedField if the Gson instance lists it, and otherwise
            // after the instance's jsonAdapterFactory.
            final Object skipPast = factories.contains(excludedField) ? excludedField : excluder.jsonAdapterFactory;
            boolean isSkipping = false;
            // Factories up to and including the skip point are passed over. Each later factory is
            // asked in list order, and a null reply moves on to the next one.
            for (final TypeAdapterFactory factory : factories) {
                if (!isSkipping) {
                    if (factory == skipPast) {
                        isSkipping = true;
                    }
                } else {
                    currentDelegate = factory.create(excluder, typeToken);
                    if (currentDelegate != null) {
                        delegate = currentDelegate;
                        break;
                    }
                }
            }
            // The exception is thrown when no later factory produces an adapter, or when the skip
            // point never appears in the list.
            if (currentDelegate == null) {
                throw new IllegalArgumentException("GSON cannot serialize " + typeToken);
            }
        }

        return currentDelegate.read(in);
    }

    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {
        if (writeNull) {
            out.nullValue();
            return;
        }

        // Same lookup as read, so whichever direction runs first fills the shared cache for the
        // other.
        TypeAdapter currentDelegate = delegate;
        if (currentDelegate == null) {
            final List<TypeAdapterFactory> factories = excluder.factories;
            final Object skipPast = factories.contains(excludedField) ? excludedField : excluder.jsonAdapterFactory;
            boolean isSkipping = false;
            for (final TypeAdapterFactory factory : factories) {
                if (!isSkipping) {
                    if (factory == skipPast) {
                        isSkipping = true;
                    }
                } else {
                    currentDelegate = factory.create(excluder, typeToken);
                    if (currentDelegate != null) {
                        delegate = currentDelegate;
                        break;
                    }
                }
            }
            if (currentDelegate == null) {
                throw new IllegalArgumentException("GSON cannot serialize " + typeToken);
            }
        }

        currentDelegate.write(out, value);
    }
}
