/*
 * Wraps another Sink and passes write, flush, timeout and close straight to it, so subclasses
 * override only the calls they want to intercept. The delegate is checked non-null once and never
 * changes.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSink implements Sink, AutoCloseable {
    private final Sink delegate;

    public ForwardingSink(Sink delegate) {
        Preconditions3.checkNotNull(delegate, "delegate");
        this.delegate = delegate;
    }

    public final Sink _deprecated_delegate() {
        return this.delegate;
    }

    public final Sink delegate() {
        return this.delegate;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        Preconditions3.checkNotNull(source, "source");
        this.delegate.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public String toString() {
        // Example: a subclass Foo that wraps a sink whose toString is S prints Foo(S).
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
