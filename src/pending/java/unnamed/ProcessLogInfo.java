/*
 * Holds a zero DEFAULT_FLAGS constant; its static block also builds a process UID/PID tag string.
 */
package unnamed;

public abstract class ProcessLogInfo {
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
      // The built string is discarded.
      StringConcat.join("UID: [", android.os.Process.myUid(), "]  PID: [", android.os.Process.myPid(), "] ")
            .concat("SplitInstallInfoProvider");
   }
}
