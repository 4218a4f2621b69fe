/*
 * Adapts a delegate Gson TypeAdapter to value shapes chosen by kind. Kind 0 wraps a number in
 * AtomicLong, and kind 1 maps a JSON array of numbers to AtomicLongArray. Kind 2 passes values
 * through but handles JSON null itself. Any other kind converts between the delegate's Date and
 * Timestamp. Reading and writing use the same switch, so a given kind round-trips through one
 * representation.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class ValueTypeAdapter extends TypeAdapter {
    public final int kind;
    public final TypeAdapter delegate;

    public ValueTypeAdapter(TypeAdapter delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Timestamp timestamp;
        switch (this.kind) {
            case 0:
                return new AtomicLong(((Number) this.delegate.read(reader)).longValue());
            case 1:
                // The array length is unknown until endArray, so values are buffered in a list
                // first: [3, 5] becomes an AtomicLongArray of length 2 holding 3 and 5.
                ArrayList arrayList = new ArrayList();
                reader.beginArray();
                while (reader.hasNext()) {
                    arrayList.add(Long.valueOf(((Number) this.delegate.read(reader)).longValue()));
                }
                reader.endArray();
                int size = arrayList.size();
                AtomicLongArray atomicLongArray = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
            case 2:
                // nextNull consumes the null token so the reader moves past it, and the delegate
                // never sees a JSON null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                return this.delegate.read(reader);
            default:
                Date date = (Date) this.delegate.read(reader);
                if (date != null) {
                    // The Timestamp is built from milliseconds, so it carries no precision beyond
                    // them; a null Date gives a null Timestamp.
                    timestamp = new Timestamp(date.getTime());
                } else {
                    timestamp = null;
                }
                return timestamp;
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                // obj must be non-null here and in kind 1, since it is unwrapped before writing;
                // the value reaches the delegate as a plain Long.
                this.delegate.write(jsonWriter, Long.valueOf(((AtomicLong) obj).get()));
                return;
            case 1:
                AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
                jsonWriter.beginArray();
                int length = atomicLongArray.length();
                for (int i = 0; i < length; i++) {
                    this.delegate.write(jsonWriter, Long.valueOf(atomicLongArray.get(i)));
                }
                jsonWriter.endArray();
                return;
            case 2:
                if (obj == null) {
                    jsonWriter.nullValue();
                    return;
                } else {
                    this.delegate.write(jsonWriter, obj);
                    return;
                }
            default:
                // Timestamp is a Date subclass, so the object is handed to the delegate unchanged
                // and written as a Date.
                this.delegate.write(jsonWriter, (Date) ((Timestamp) obj));
                return;
        }
    }
}
