// Holds the kinds of BackgroundTask2 that only bundled library code starts (3, JobIntentService work draining; 6, the Play services provider install); stays out of the build.
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.util.ArrayList;

/**
 * Runs one of two background jobs chosen by taskType and finishes it on the UI thread. Type 3
 * repeatedly takes work items from a JobIntentService target and completes each one, then calls
 * c() on the service. Any other type calls AdsBootstrap.initialize with the target as a Context
 * and returns a status code. For type 6, that code is stored under "pi" when nonzero, and
 * setResult(null) is then called on ResultActivityHolder.resultActivity. The target's runtime type
 * must match taskType, because each branch casts it.
 */
public final class BackgroundTask2Lib extends AsyncTask {
   /**
    * Selects the branch in doInBackground, onCancelled and onPostExecute. Every value other than 3
    * runs the initialize branch in the background, but only 6 has its own post-execute handling.
    */
   public final int taskType;
   public final Object target;

   /**
    * The callback is not stored. Type 6 runs the default branch in doInBackground and its own
    * branch in onPostExecute.
    */
   public BackgroundTask2Lib(Context context, InstallCallback callback) {
      this.taskType = 6;
      this.target = context;
   }

   /**
    * With a type other than 3 or 6, doInBackground still returns the initialize status, and
    * onPostExecute hands it to the superclass.
    */
   public BackgroundTask2Lib(Object target, int taskType) {
      this.taskType = taskType;
      this.target = target;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch(this.taskType) {
         case 3: {
            // Drains work until none is left; each item taken is completed before the next one is
            // taken.
            while(true) {
               JobIntentService service = (JobIntentService)this.target;
               // Because service.b is read again on every pass, the source of work is chosen per
               // item rather than once per run.
               JobEngine engine = service.b;
               WorkItemHandle work;
               // Without an engine, items come from the service's list f, removed from the front
               // while holding its lock.
               if (engine != null) {
                  work = engine.takeWork();
               } else {
                  ArrayList queue = service.f;
                  synchronized(queue) {
                     if (service.f.size() > 0) {
                        work = (WorkItemHandle)service.f.remove(0);
                     } else {
                        work = null;
                     }
                  }
               }

               if (work == null) {
                  // This return is the loop's only exit, so case 3 never falls through into the
                  // default branch.
                  return null;
               }

               JobIntentService handler = (JobIntentService)this.target;
               work.getIntent();
               handler.b();
               work.complete();
            }
         }
         // Returns the status code carried by either Play services exception, or 0 when initialize
         // succeeds; the type 6 branch of onPostExecute reads it.
         default: {
            try {
               AdsBootstrap.initialize((Context)this.target);
            } catch (GooglePlayServicesRepairableException e) {
               return e.b;
            } catch (GooglePlayServicesNotAvailableException e) {
               return e.b;
            }

            return 0;
         }
      }
   }

   @Override
   public void onCancelled(Object result) {
      switch(this.taskType) {
         // Cancellation and normal completion both end with c() on the service.
         case 3:
            ((JobIntentService)this.target).c();
            return;
         default:
            super.onCancelled(result);
      }
   }

   @Override
   public void onPostExecute(Object result) {
      switch(this.taskType) {
         case 3:
            ((JobIntentService)this.target).c();
            return;
         case 6: {
            // The result is the boxed int that the default branch of doInBackground returned.
            Integer statusCode = (Integer)result;
            // Zero means success and only setResult runs; any other code is first stored under
            // "pi".
            if (statusCode == 0) {
               ResultActivityHolder.resultActivity.setResult(null);
            } else {
               PreferenceWriter store = AdsBootstrap.store;
               store.writeInt((Context)this.target, "pi", statusCode);
               ResultActivityHolder.resultActivity.setResult(null);
            }
            return;
         }
         default:
            super.onPostExecute(result);
      }
   }
}
