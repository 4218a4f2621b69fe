/*
 * Runs one of two disconnect jobs on a MeasurementServiceConnection's ConnectionManager, chosen by
 * taskKind. Kind 0 drops the service reference and calls onServiceCleared unconditionally. Any
 * other kind builds the AppMeasurementService ComponentName for the log and acts only if a service
 * is still held: it clears it, logs the disconnect, checks state again and calls onDisconnected.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceConnectionTask implements Runnable {
   public final int taskKind;
   public final MeasurementServiceConnection owner;

   public ServiceConnectionTask(MeasurementServiceConnection owner, int taskKind) {
      this.taskKind = taskKind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.taskKind){
         case 0:
         ConnectionManager manager = this.owner.connectionManager;
         manager.service = null;
         manager.onServiceCleared();
         return;
      default:
         MeasurementServiceConnection connection = this.owner;
         ConnectionManager current = connection.connectionManager;
         ComponentName componentName = new ComponentName(((MeasurementHost) connection.connectionManager.host).context, "com.google.android.gms.measurement.AppMeasurementService");
         current.verifyState();
         // Because of this check, a second run finds the service already null and neither logs nor
         // calls onDisconnected again.
         if (current.service != null) {
            current.service = null;
            current.logger().statusLog.log("Disconnected from device MeasurementService", componentName);
            current.verifyState();
            current.onDisconnected();
         }
         return;
      }
   }
}
