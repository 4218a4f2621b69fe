package unnamed;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;

/**
 * Type implemented by ReflectiveFieldAdapterFactory; it declares only what its implementations use.
 */
public interface AdapterFactory {
    ValueAdapter create(JsonMapper gson, TypeToken type);
}
