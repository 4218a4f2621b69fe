/*
 * Fills a grid RecyclerView in a host activity held by weak reference, either with a people list
 * or with a modules list. activityRef and columnCount are set from outside before either callback
 * runs. onPeopleLoaded treats the referent as a PeopleInSpaceActivity and showModules treats it as
 * an IssModulesListActivity, so each method suits only one host type. When the referent has been
 * collected, both methods skip all UI work and instead log the ActivityMonitor class name and a
 * weak-reference report to CrashReporter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.IssModulesListActivity;
import com.talnotor.iss_free.activies.PeopleInSpaceActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class ActivityListPresenter implements PeopleView {
   /**
    * Held weakly so the presenter does not keep a finished activity alive; the referent is checked
    * for null before each UI update.
    */
   public WeakReference activityRef;
   public int columnCount;

   public PeopleInSpaceActivity getPeopleActivity() {
      return (PeopleInSpaceActivity)this.activityRef.get();
   }

   @Override
   public final void onPeopleLoaded(ArrayList people) {
      // Only the referent is checked here, so activityRef itself must already be set; showModules
      // also accepts a null field.
      if (this.activityRef.get() == null) {
         try {
            // A failure while logging goes to the same CrashReporter instead of being thrown, and
            // the weak-reference report below runs either way.
            CrashReporter.getInstance().log(ActivityMonitor.class.getName());
         } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
         }

         ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
      } else {
         getPeopleActivity().people = people;
         PeopleInSpaceActivity activity = this.getPeopleActivity();
         PeopleInSpaceActivity context = this.getPeopleActivity();
         int columns = this.columnCount;
         // A new GridLayoutManager is built on every load with columnCount spans, e.g. 3 gives
         // three cards per row.
         activity.layoutManager = new GridLayoutManager(context, columns);
         this.getPeopleActivity().recyclerView.setHasFixedSize(false);
         this.getPeopleActivity().recyclerView.setLayoutManager(this.getPeopleActivity().layoutManager);
         activity = this.getPeopleActivity();
         ArrayList items = this.getPeopleActivity().people;
         // The adapter reads the people list stored on the activity just above and formats dates
         // as yyyy-MM-dd.
         FragmentHolder adapter = new FragmentHolder(0);
         adapter.items = items;
         adapter.activity = activity;
         adapter.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
         adapter.setHasStableIds(true);
         this.getPeopleActivity().recyclerView.setAdapter(adapter);
         // The subtitle is the localized label, a space and the count, e.g. the label followed by
         // 6 for six people; no empty-list text is shown on this path.
         this.getPeopleActivity().toolbar.setSubtitle(this.getPeopleActivity().getString(R.string.number_of_people) + " " + people.size());
         this.getPeopleActivity().progressBar.setVisibility(8);
      }
   }

   public final void showModules(ArrayList modules) {
      Reference activityRef = this.activityRef;
      // Unlike onPeopleLoaded, a null activityRef field also takes the logging branch here.
      if (activityRef != null && activityRef.get() != null) {
         IssModulesListActivity activity = (IssModulesListActivity)activityRef.get();
         Context context = (Context)activityRef.get();
         int columns = this.columnCount;
         activity.layoutManager = new GridLayoutManager(context, columns);
         ((IssModulesListActivity)activityRef.get()).recyclerView.setHasFixedSize(false);
         ((IssModulesListActivity)activityRef.get()).recyclerView.setLayoutManager(((IssModulesListActivity)activityRef.get()).layoutManager);
         Activity hostActivity = (Activity)activityRef.get();
         MultiTypeAdapter3 adapter = new MultiTypeAdapter3(2);
         adapter.items = modules;
         adapter.activity = hostActivity;
         adapter.setHasStableIds(true);
         ((IssModulesListActivity)activityRef.get()).recyclerView.setAdapter(adapter);
         ((IssModulesListActivity)activityRef.get()).recyclerView.setVisibility(0);
         // The progress bar goes (8 is View.GONE); an empty list shows its text instead.
         ((IssModulesListActivity)activityRef.get()).progressBar.setVisibility(8);
         ((IssModulesListActivity)activityRef.get()).emptyText.setVisibility(modules.isEmpty() ? 0 : 8);
      } else {
         try {
            CrashReporter.getInstance().log(ActivityMonitor.class.getName());
         } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
         }

         ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
      }
   }
}
