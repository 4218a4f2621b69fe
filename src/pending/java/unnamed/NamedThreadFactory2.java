/*
 * Creates threads carrying threadName and the daemon flag. Mode 0 builds the Thread directly; any
 * other mode hands the name, flag and runnable to v82.b.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
   public final String threadName;
   public final boolean daemon;
   public final int mode;

   public NamedThreadFactory2(String threadName, boolean daemon, int mode) {
      this.mode = mode;
      this.threadName = threadName;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      switch(this.mode){
         case 0:
            // The null check on the name runs only in mode 0.
            Preconditions3.checkNotNull(this.threadName, "$name");
            Thread thread = new Thread(runnable, this.threadName);
            thread.setDaemon(this.daemon);
            return thread;
         default:
            return com.yandex.mobile.ads.impl.v82.b(this.threadName, this.daemon, runnable);
      }
   }
}
