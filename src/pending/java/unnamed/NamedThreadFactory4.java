/*
 * Thread factory that names threads glide-<prefix>-thread-<n>, with n counting from 0 per factory;
 * prefix disk gives glide-disk-thread-0, then 1. Being synchronized gives concurrent calls
 * distinct numbers. Threads are NamedThread instances that receive this factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory4 implements ThreadFactory {
   public final boolean daemon;
   public final String namePrefix;
   public int threadNum;

   public NamedThreadFactory4(String namePrefix, boolean daemon) {
      this.namePrefix = namePrefix;
      this.daemon = daemon;
   }

   @Override
   public final synchronized Thread newThread(Runnable runnable) {
      StringBuilder name = new StringBuilder();
      name.append("glide-");
      name.append(this.namePrefix);
      name.append("-thread-");
      name.append(this.threadNum);
      NamedThread thread = new NamedThread(this, runnable, name.toString());
      ++this.threadNum;
      return thread;
   }
}
