/*
 * Single-method contract through which an implementation supplies an int on request.
 */
package unnamed;

public interface NumberProvider {
    int getNumber();
}
