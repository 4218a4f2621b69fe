/*
 * When the class loads, a local EncoderRegistry gets the shared DefaultEncoder registered for both
 * TypeRegistry and EncodedType.
 */
package unnamed;


public abstract class TypeRegistry {
    public static final int DEFAULT_KEY;

    static {
        DEFAULT_KEY = 0;
        EncoderRegistry registry = new EncoderRegistry();
        Class<TypeRegistry> type = TypeRegistry.class;
        DefaultEncoder encoder = DefaultEncoder.INSTANCE;
        registry.register(type, encoder);
        registry.register(EncodedType.class, encoder);
    }
}
