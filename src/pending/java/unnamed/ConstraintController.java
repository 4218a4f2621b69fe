/*
 * Tracks which work specs depend on one constraint and reports their state to a listener holder.
 * replaceWorkSpecs rebuilds matchingIds through matchesWorkSpec, then registers with or
 * unregisters from the tracker. notifyListener then checks the latest value with matchesValue. A
 * non-null value that fails matchesValue sends the ids whose constraints are all met to the
 * holder's callback. Otherwise the holder gets onConstraintNotMet with every matching id.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ConstraintController {
  public ConstraintListenerHolder callback;
  public Object currentValue;
  /**
   * Ids accepted by matchesWorkSpec; when it is empty, notifyListener reports nothing.
   */
  public final ArrayList matchingIds = new ArrayList();
  public final ConstraintTracker tracker;

  public ConstraintController(ConstraintTracker tracker) {
    this.tracker = tracker;
  }

  public abstract boolean matchesWorkSpec(WorkSpec workSpec);

  public abstract boolean matchesValue(Object value);

  public final void replaceWorkSpecs(Collection workSpecs) {
    this.matchingIds.clear();
    Iterator workSpecIterator = workSpecs.iterator();
    while (workSpecIterator.hasNext()) {
      WorkSpec workSpec = (WorkSpec) workSpecIterator.next();
      if (this.matchesWorkSpec(workSpec)) {
        this.matchingIds.add(workSpec.id);
      }
    }

    // With no matching specs the controller stops listening to the tracker.
    if (this.matchingIds.isEmpty()) {
      this.tracker.removeListener(this);
    } else {
      ConstraintTracker controller = this.tracker;
      Object obj = controller.lock;
      synchronized (obj) {
        // The block runs only if this controller was not already in the tracker's listener set.
        if (controller.listeners.add(this)) {
          // The first listener to join makes the tracker read its initial state and start
          // tracking.
          if (controller.listeners.size() == 1) {
            controller.currentState = controller.getInitialState();
            WorkLogger h = WorkLogger.get();
            int tag = ConstraintTracker.TAG;
            String form = String.format("%s: initial state = %s", controller.getClass().getSimpleName(), controller.currentState);
            h.debug();
            controller.startTracking();
          }
          // A newly registered controller takes the tracker's current state before notifying.
          this.currentValue = controller.currentState;
          this.notifyListener(this.callback, this.currentValue);

        }
      }

    }
    // Runs in both the empty and non-empty cases; for an already registered controller it is the
    // only notification.
    this.notifyListener(this.callback, this.currentValue);
  }

  public final void notifyListener(ConstraintListenerHolder listenerHolder, Object data) {
    // Returns early when no ids match or no holder is set.
    if (!this.matchingIds.isEmpty() ? listenerHolder == null : true) {
      return;
    }
    // A null value, such as no state known yet, goes to the not-met branch.
    if (data != null && !this.matchesValue(data)) {

      ArrayList workSpecIdList = this.matchingIds;
      ConstraintListenerHolder listener = listenerHolder;
      Object lock = listener.lock;
      synchronized (lock) {
        ArrayList registeredWorkSpecs = new ArrayList();
        Iterator workSpecIterator = workSpecIdList.iterator();
        while (workSpecIterator.hasNext()) {
          Object workSpecIdObj = workSpecIterator.next();
          String workSpecId = (String) workSpecIdObj;
          // Keeps an id only if the holder reports all its constraints met: for ids [a, b] with
          // only a fully met, the list is [a].
          if (listener.areAllConstraintsMet(workSpecId)) {
            WorkLogger h = WorkLogger.get();
            int tag = ConstraintListenerHolder.TAG;
            h.debug();
            registeredWorkSpecs.add(workSpecId);
          }
        }
        ConstraintsCallback holder = listener.callback;
        // With no callback set, the filtered list is discarded.
        if (holder != null) {
          ConstraintsCallback callback = holder;
          callback.onAllConstraintsMet(registeredWorkSpecs);
        }

      }

    } else {
      listenerHolder.onConstraintNotMet(this.matchingIds);
    }
  }
}
