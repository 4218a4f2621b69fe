/*
 * A deferred step that calls onCreate on the holder's delegate with the Bundle captured at
 * construction. getOrder reports 1 to whatever sequences these tasks.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import android.os.Bundle;

public final class OnCreateTask implements Task {
  public final LifecycleHelper holder;
  public final Bundle savedState;

  public OnCreateTask(final LifecycleHelper holder, final Bundle savedState) {
    this.holder = holder;
    this.savedState = savedState;
  }

  @Override
  public int getOrder() {
    return 1;
  }

  @Override
  public void run() {
    holder.delegate.onCreate(savedState);
  }
}
