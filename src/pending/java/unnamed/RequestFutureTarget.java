/*
 * Future that lets a background thread block until an image request finishes. The loader calls the
 * listener hooks, which set one of three flags under this object's monitor and wake all waiters.
 * get waits on the same monitor and then returns the resource or throws. Most lifecycle and size
 * hooks do nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.load.engine.GlideException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final
class RequestFutureTarget
implements Future, ImageTarget, ImageRequestListener {
    /**
     * resourceReady, loadFailed and cancelled are read and written under this object's lock and
     * mark the three ways the future can end; isDone is true once any of them is set.
     */
    public boolean resourceReady;
    public boolean loadFailed;
    public boolean cancelled;
    public Request2 request;

    @Override
    public final void onStart() {
    }

    @Override
    public final synchronized Request2 getRequest() {
        return this.request;
    }

    @Override
    public final synchronized void setRequest(Request2 request) {
        this.request = request;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void getSize(SizeCallback cb) {
        // Answers at once with Integer.MIN_VALUE for both dimensions, so the size step completes
        // immediately.
        cb.onSize(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void removeSizeCallback(SizeCallback callback) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final synchronized void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final synchronized void onResourceReady(Object resource, ImageDiskCache dataSource) {
    }

    @Override
    public final synchronized void onResourceReady(Object resource,
                                                   Object model,
                                                   DataSource2 dataSource) {
        // Records the resource and wakes every thread blocked in waitForResult.
        this.resourceReady = true;
        this.resource = resource;
        notifyAll();
    }

    @Override
    public final synchronized void onLoadFailed(GlideException e, Object model) {
        // The failure is kept as the cause of the ExecutionException thrown by get.
        this.loadFailed = true;
        this.exception = e;
        notifyAll();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        Request2 toClear;
        boolean result;
        Request2 requestToClear = null;
        RequestFutureTarget requestFutureTarget = this;
        synchronized (requestFutureTarget) {
            result = false;
            // A future that has already finished cannot be cancelled and returns false.
            if (!requestFutureTarget.isDone()) {
                requestFutureTarget.cancelled = true;
                requestFutureTarget.notifyAll();
                toClear = null;
                // Only an interrupting cancel detaches the request so it gets cleared; otherwise
                // the load continues, but get still reports cancellation.
                if (mayInterruptIfRunning) {
                    toClear = requestFutureTarget.request;
                    requestFutureTarget.request = null;
                }
                result = true;
                requestToClear = toClear;
            }
        }
        // clear is called after leaving the synchronized block, so the monitor is not held while
        // the request is torn down.
        if (requestToClear != null) {
            requestToClear.clear();
        }
        return result;
    }

    public RequestFutureTarget() {
    }

    @Override
    public final boolean isCancelled() {
        RequestFutureTarget requestFutureTarget = this;
        synchronized (requestFutureTarget) {
            return requestFutureTarget.cancelled;
        }
    }

    @Override
    public final boolean isDone() {
        RequestFutureTarget requestFutureTarget = this;
        synchronized (requestFutureTarget) {
            return requestFutureTarget.cancelled || requestFutureTarget.resourceReady || requestFutureTarget.loadFailed;
        }
    }

    public Object resource;

    @Override
    public final Object get()
    throws InterruptedException, ExecutionException {
        try {
            return this.waitForResult(null);
        } catch (TimeoutException timeoutException) {
            // The untimed path has no deadline, so a TimeoutException here is treated as
            // impossible.
            throw new AssertionError(timeoutException);
        }
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit)
    throws InterruptedException, ExecutionException, TimeoutException {
        return this.waitForResult(timeUnit.toMillis(timeout));
    }

    public GlideException exception;

    /**
     * A null timeout waits with no limit and a positive one waits up to that many milliseconds;
     * zero or negative does not wait, so an unfinished load throws TimeoutException at once.
     */
    public final Object waitForResult(Long timeoutMillis)
    throws InterruptedException, ExecutionException, TimeoutException {
        RequestFutureTarget requestFutureTarget = this;
        synchronized (requestFutureTarget) {
            long now;
            // Blocking is refused on the main thread, but a result that is already finished can
            // still be read there.
            if (!requestFutureTarget.isDone()) {
                char[] charTable = LoadUtils.CHAR_TABLE;
                boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (onMainThread) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
            }
            if (requestFutureTarget.cancelled) {
                throw new CancellationException();
            }
            if (requestFutureTarget.loadFailed) {
                throw new ExecutionException(requestFutureTarget.exception);
            }
            if (requestFutureTarget.resourceReady) {
                return requestFutureTarget.resource;
            }
            // wait(0) blocks until notified, with no time limit.
            if (timeoutMillis == null) {
                requestFutureTarget.wait(0L);
            } else if (timeoutMillis > 0L) {
                now = System.currentTimeMillis();
                // For example, 500 ms at now=1000 gives a deadline of 1500; a wake at 1200 with no
                // result waits the remaining 300 ms.
                long deadline = timeoutMillis + now;
                while (!requestFutureTarget.isDone() && now < deadline) {
                    requestFutureTarget.wait(deadline - now);
                    now = System.currentTimeMillis();
                }
            }
            // Thread.interrupted also clears the interrupt flag before the exception is thrown.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // After waiting, a failure is reported ahead of a cancellation, which reverses the
            // order of the checks made before waiting.
            if (requestFutureTarget.loadFailed) {
                throw new ExecutionException(requestFutureTarget.exception);
            }
            if (requestFutureTarget.cancelled) {
                throw new CancellationException();
            }
            if (requestFutureTarget.resourceReady) {
                return requestFutureTarget.resource;
            }
            // Reached when the deadline passed with no outcome.
            throw new TimeoutException();
        }
    }
}
