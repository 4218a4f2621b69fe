/*
 * Result state that carries a single result handle.
 */
package unnamed;

public final class ResultWrapper extends ResultState {

    public final ResultHandle handle;

    public ResultWrapper(ResultHandle handle) {
        this.handle = handle;
    }
}
