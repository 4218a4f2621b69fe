package unnamed;

/**
 * Single-method callback that receives an exception and answers with a boolean.
 */
public interface ExceptionHandler2 {
    boolean handle(Exception exception);
}
