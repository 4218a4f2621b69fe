/*
 * Queue task whose kind picks one of three jobs, each returning how long to wait before the next
 * run, or -1 to stop. Kind 0 pings a multiplexed connection. Kind 1, set by the ConnectionPool
 * constructor, is the pool cleanup pass that evicts idle connections. Any other kind invokes a
 * TaskAction once.
 */
package unnamed;

import okhttp3.ConnectionPool;
import okhttp3.internal.concurrent.TaskQueue;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RunnableTask extends QueueTask {
    public final int kind;
    public final Object target;

    public RunnableTask(String name, Object target, int kind) {
        super(name, true);
        this.kind = kind;
        this.target = target;
    }

    public RunnableTask(ConnectionPool pool, String name) {
        super(name, true);
        this.kind = 1;
        this.target = pool;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                MultiplexedConnection connection = (MultiplexedConnection) this.target;
                connection.getClass();
                try {
                    // A failed ping passes its IOException to the connection, and the task still
                    // returns -1, so it is not rescheduled.
                    connection.writer.ping(2, 0, false);
                } catch (IOException e) {
                    connection.fail(e);
                }
                return -1L;
            case 1:
                ConnectionPool pool = (ConnectionPool) this.target;
                long nanoTime = System.nanoTime();
                int idleCount = 0;
                long longestIdleDuration = Long.MIN_VALUE;
                CertificateHolder longestIdleConnection = null;
                int inUseCount = 0;
                for (CertificateHolder candidate : (ConcurrentLinkedQueue<CertificateHolder>) pool.connections) {
                    Preconditions3.checkValueNotNull(candidate, "connection");
                    synchronized (candidate) {
                        // Locking each connection keeps its call count and idle time consistent
                        // while they are measured.
                        if (pool.pruneAndCountCalls(candidate, nanoTime) > 0) {
                            inUseCount++;
                        } else {
                            idleCount++;
                            long idleDuration = nanoTime - candidate.idleAtNanos;
                            if (idleDuration > longestIdleDuration) {
                                longestIdleConnection = candidate;
                                longestIdleDuration = idleDuration;
                            }
                        }
                    }
                }
                long delay = pool.keepAliveNanos;
                // Nothing is evicted while the oldest idle time is under keepAliveNanos and at
                // most five connections are idle. Example: keep-alive 300 s, oldest idle 120 s, 2
                // idle gives a rerun in 180 s. With none idle but calls active, the wait is the
                // full keep-alive, and with none at all the result is -1.
                if (longestIdleDuration < delay && idleCount <= 5) {
                    if (idleCount > 0) {
                        delay -= longestIdleDuration;
                    } else if (inUseCount <= 0) {
                        delay = -1L;
                    }
                } else {
                    // evict the connection that has been idle the longest
                    Preconditions3.checkNotNull(longestIdleConnection);
                    synchronized (longestIdleConnection) {
                        delay = 0L;
                        if (!longestIdleConnection.activeCalls.isEmpty()) {
                            return delay;
                        }
                        // If the connection gained calls or its idle time changed since the scan,
                        // the pass returns 0 and reruns at once instead of evicting it.
                        if (longestIdleConnection.idleAtNanos + longestIdleDuration != nanoTime) {
                            return delay;
                        }
                        longestIdleConnection.noNewExchanges = true;
                        ((ConcurrentLinkedQueue) pool.connections).remove(longestIdleConnection);
                    }
                    Socket socket = longestIdleConnection.socket;
                    Preconditions3.checkNotNull(socket);
                    // The socket is closed outside the lock, and once the pool has no connections
                    // left its cleanup queue is cancelled.
                    IoUtils.closeQuietly(socket);
                    if (((ConcurrentLinkedQueue) pool.connections).isEmpty()) {
                        ((TaskQueue) pool.cleanupQueue).cancelAll();
                    }
                }
                return delay;
            default:
                ((TaskAction) this.target).invoke();
                return -1L;
        }
    }
}
