/*
 * Abstract base for handlers that receive int values through handleInt.
 */
package unnamed;

public abstract class BaseIntHandler extends BaseHandler implements MessageTarget {
    
   public abstract void handleInt(int value);

   protected BaseIntHandler() {
      super(0, 0, null);
   }
}
