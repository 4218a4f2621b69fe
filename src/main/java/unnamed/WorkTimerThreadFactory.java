/*
 * Creates threads through the default factory and names them with a running count: the first is
 * WorkManager-WorkTimer-thread-0, the next ends in 1.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkTimerThreadFactory implements ThreadFactory {
  public int threadCount;

  @Override
  public final Thread newThread(Runnable arg) {
    Thread newThread = Executors.defaultThreadFactory().newThread(arg);
    newThread.setName("WorkManager-WorkTimer-thread-" + threadCount);
    threadCount++;
    return newThread;
  }
}
