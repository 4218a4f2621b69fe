/*
 * Runs one of two static routines on a stored LoadOperationState. Kind 0 calls
 * LoadModuleDecoratorTimeout.a, and any other kind calls LoadOperationState.a.
 */
package unnamed;

import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;

public final class LoadRunnable implements Runnable {
   
   public final LoadOperationState state;
   public final int kind;
   public LoadRunnable(LoadOperationState state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final void run() {
      // Every kind other than 0 takes the default branch.
      switch(kind){
         case 0:LoadModuleDecoratorTimeout.a(this.state);
            break;
         default:LoadOperationState.a(this.state);
      }

   }
}
