package unnamed;

public final class FailureResult extends DialogUtil {
    public final Throwable cause;

    public FailureResult(Throwable th) {
        this.cause = th;
    }

    @Override
    public final String toString() {
        // Produces "FAILURE (" followed by the cause's message and ")".
        return ViewAndStringUtils.concatThree("FAILURE (", this.cause.getMessage(), ")");
    }
}
