/*
 * Worker thread that first takes a permit from its scheduler's threadLimiter, then drains a shared
 * task queue, waits up to 30 s on lock whenever the queue is empty, and exits once it is still
 * empty under threadLock. terminate acts only once per worker: it returns the permit, wakes
 * threadLock waiters and clears whichever of workerThread or networkThread points at this thread.
 * wakeUp lets producers end the wait early.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.concurrent.BlockingQueue;

public final class SchedulerWorker extends Thread {
    public boolean exited = false;
    public final WorkerScheduler owner;
    public final Object lock;
    public final AbstractQueue taskQueue;

    public SchedulerWorker(WorkerScheduler scheduler, String name, BlockingQueue queue) {
        super();
        this.owner = scheduler;
        Preconditions2.checkNotNull(queue);
        this.lock = new Object();
        this.taskQueue = (AbstractQueue) queue;
        setName(name);
    }

    public final void wakeUp() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public final void logInterrupted(InterruptedException interruptedException) {
        this.owner.zzj().interruptionLog.logWithArg(StringUtils2.concat(getName(), " was interrupted"), interruptedException);
    }

    public final void terminate() {
        synchronized (this.owner.threadLock) {
            if (!this.exited) {
                this.owner.threadLimiter.release();
                this.owner.threadLock.notifyAll();
                WorkerScheduler scheduler = this.owner;
                if (this == scheduler.workerThread) {
                    scheduler.workerThread = null;
                } else if (this == scheduler.networkThread) {
                    scheduler.networkThread = null;
                } else {
                    scheduler.zzj().stateErrorLog.log("Current scheduler thread is neither worker nor network");
                }
                this.exited = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // Interrupts while waiting for the permit are logged and the acquire is retried, so tasks
        // never run without a permit.
        while (!acquired) {
            try {
                this.owner.threadLimiter.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                logInterrupted(e);
            }
        }
        try {
            int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                SchedulerTask task = (SchedulerTask) this.taskQueue.poll();
                if (task != null) {
                    // Each task runs either at the thread's starting priority or at priority 10.
                    android.os.Process.setThreadPriority(task.inheritsPriority ? threadPriority : 10);
                    task.run();
                    continue;
                }
                synchronized (this.lock) {
                    // Checking the queue again under lock keeps the worker from waiting past a
                    // task that arrived after the poll.
                    if (this.taskQueue.peek() == null) {
                        this.owner.getClass();
                        try {
                            this.lock.wait(30000L);
                        } catch (InterruptedException e2) {
                            logInterrupted(e2);
                        }
                    }
                }
                synchronized (this.owner.threadLock) {
                    // The last empty check runs under threadLock, the same lock terminate uses to
                    // clear the scheduler's slot.
                    if (this.taskQueue.peek() == null) {
                        terminate();
                        return;
                    }
                }
            }
        } finally {
            // This also runs when a task throws, and the exited flag makes it a no-op after the
            // normal terminate call.
            terminate();
        }
    }
}
