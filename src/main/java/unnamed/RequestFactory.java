/*
 * Builds a RequestHandle from a RequestSpec through its single create method.
 */
package unnamed;

public interface RequestFactory {
    RequestHandle create(RequestSpec request);
}
