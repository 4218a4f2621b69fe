/*
 * Serializable holder for a failure's Throwable; toString renders it as "FAILURE (message)", so
 * cause must be non-null when printed.
 */
package unnamed;

public final class FailureResult implements java.io.Serializable {
    public final Throwable cause;

    public FailureResult(Throwable th) {
        this.cause = th;
    }

    @Override
    public final String toString() {
        return ViewAndStringUtils.concatThree("FAILURE (", this.cause.getMessage(), ")");
    }
}
