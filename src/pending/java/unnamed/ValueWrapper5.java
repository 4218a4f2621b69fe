/*
 * DivValueBase subtype that holds a single final Response.
 */
package unnamed;

public final class ValueWrapper5 extends DivValueBase {
    public final Response response;

    public ValueWrapper5(Response response) {
        this.response = response;
    }
}
