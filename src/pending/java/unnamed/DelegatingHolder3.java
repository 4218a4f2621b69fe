/*
 * ExpressionValue that only holds a DataSource delegate given at construction.
 */
package unnamed;

public final class DelegatingHolder3 extends ExpressionValue {
    public final DataSource delegate;

    public DelegatingHolder3(DataSource dataSource) {
        this.delegate = dataSource;
    }
}
