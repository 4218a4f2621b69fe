/*
 * Abstract StorageConstants subclass that forwards both constructor arguments unchanged.
 */
package unnamed;

public abstract
class CustomViewBase
extends StorageConstants {
    public CustomViewBase(FieldAccessor fieldAccessor, ApiKeyFormatter apiKeyFormatter) {
        super(fieldAccessor, apiKeyFormatter);
    }
}
