/*
 * Creates threads in one of three modes fixed by the constructor, with base and counter holding
 * different types in each mode. Mode 0 wraps the task in WrappedRunnable and names threads with a
 * prefix plus an AtomicLong count. Mode 1 wraps it in PriorityRunnable with 3 and gives every
 * thread the same name. Mode 2 names threads PlayBillingLibrary- followed by an AtomicInteger
 * count starting at 1.
 */
package unnamed;

import j$.util.Objects;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final Object base;
    public final Object counter;

    public NamedThreadFactory(BillingManager billingManager) {
        this.mode = 2;
        // The BillingManager is only checked for null and is not kept.
        Objects.requireNonNull(billingManager);
        base = Executors.defaultThreadFactory();
        counter = new AtomicInteger(1);
    }

    public NamedThreadFactory(String base) {
        this.mode = 1;
        counter = Executors.defaultThreadFactory();
        this.base = base;
    }

    public NamedThreadFactory(String base, AtomicLong counter) {
        this.mode = 0;
        this.base = base;
        this.counter = counter;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (mode) {
            default: {
                Thread thread = Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable));
                // Example: prefix worker- with the counter at 5 names the thread worker-5 and
                // leaves the counter at 6.
                thread.setName((String) base + ((AtomicLong) counter).getAndIncrement());
                return thread;
            }
            case 1: {
                PriorityRunnable task = new PriorityRunnable(3, runnable);
                Thread thread = ((ThreadFactory) counter).newThread(task);
                thread.setName((String) base);
                return thread;
            }
            case 2: {
                AtomicInteger atomicInteger = (AtomicInteger) counter;
                Thread thread = ((ThreadFactory) base).newThread(runnable);
                thread.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
                return thread;
            }
        }
    }
}
