/*
 * Each onComplete counts the wrapped latch down once; a thread blocked in latch.await() resumes
 * when the count reaches zero.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** Releases a waiting thread when a background task reports back. */
public final class LatchCallback {
    public final CountDownLatch latch;

    public LatchCallback(CountDownLatch latch) {
        this.latch = latch;
    }

    public void onComplete() {
        latch.countDown();
    }
}
