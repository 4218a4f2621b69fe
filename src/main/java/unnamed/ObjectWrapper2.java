package unnamed;

/**
 * Adds no state; the object goes straight to AppContextHolder.
 */
public final class ObjectWrapper2 extends AppContextHolder{
    public ObjectWrapper2(Object remoteObject) {
        super(remoteObject);
    }
    
}
