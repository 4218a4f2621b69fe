/*
 * Runs one of two scheduled checks on a ConnectionManager. Kind 0 disconnects it if it is still
 * connected after inactivity, with a verbose log. Any other kind only logs a warning that tasks
 * stayed queued.
 */
package unnamed;

public final class ServiceIdleTask extends ServiceTask {
   public final int kind;
   public final ConnectionManager owner;

   public ServiceIdleTask(ConnectionManager owner, AppContext context, int kind) {
      super(context);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void execute() {
      switch (this.kind) {
         case 0:
            ConnectionManager manager = this.owner;
            manager.checkThread();
            if (manager.isConnected()) {
               manager.getLog().verbose.log("Inactivity, disconnecting from the service");
               manager.disconnect();
            }
            break;
         default:
            ConnectionManager queuedManager = this.owner;
            queuedManager.getLog().warn.log("Tasks have been queued for a long time");
      }
   }
}
