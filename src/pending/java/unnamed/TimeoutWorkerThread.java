/*
 * Thread whose behaviour depends on its constructor. The name-only constructor gives kind 0, a
 * watchdog loop that takes the WatchDog lock, waits for the next timed-out entry and calls
 * timedOut on it outside the lock. That loop exits once the wait returns the current head, which
 * it first clears to null. The group constructor gives kind 1, which lowers its priority and waits
 * on its own monitor until interrupted, then returns.
 */
package unnamed;

import java.util.concurrent.locks.Lock;

public final class TimeoutWorkerThread extends Thread {
    public final int kind;

    public TimeoutWorkerThread(String name) {
        super(name);
        this.kind = 0;
    }

    public TimeoutWorkerThread(ThreadGroup group, String name) {
        super(group, name);
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                while (true) {
                    try {
                        while (true) {
                            Lock lock = WatchDog.access$getLock$cp();
                            lock.lock();
                            WatchDog timedOut;
                            try {
                                // Called with the lock held; a null result makes the loop wait
                                // again.
                                timedOut = WatchDogTimeouts.awaitTimeout();
                                // The queue is empty again: let this watchdog thread exit.
                                if (timedOut == WatchDog.access$getHead$cp()) {
                                    WatchDog.access$setHead$cp(null);
                                    return;
                                }
                            } finally {
                                // The lock is released before timedOut runs, so the callback
                                // executes without holding it.
                                lock.unlock();
                            }
                            // Only a non-null, non-head entry reaches its timedOut callback.
                            if (timedOut != null) {
                                timedOut.timedOut();
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            // An interrupt in kind 0 only restarts the outer loop; kind 0 ends only through the
            // head check.
            default:
                // Lowest-priority thread that only waits until interrupted.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        // Only an interrupt leaves this loop; wakeups from notify simply wait
                        // again.
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
        }
    }
}
