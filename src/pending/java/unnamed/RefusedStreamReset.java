package unnamed;

/**
 * Resets a stream with a {@code REFUSED_STREAM} error.
 */
public final class RefusedStreamReset extends StreamHandlerBase {
    @Override
    public final void rejectStream(HttpStream stream) {
        // Every stream passed here is refused; no extra detail is passed with the error code.
        stream.close(StreamErrorCode.REFUSED_STREAM, null);
    }
}
