/*
 * When executed, creates a result-request launcher for a fragment and publishes it through a
 * shared AtomicReference.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import java.util.concurrent.atomic.AtomicReference;

public final class FragmentRequestRunnable extends ActionHandler {
    public final StoryUser fragment;
    public final AppCallbacksLib callbacks;
    public final AtomicReference resultRef;
    public final ResultRegistry registry;
    public final DispatchWrapper dispatcher;

    public FragmentRequestRunnable(StoryUser fragment, AppCallbacksLib callbacks, AtomicReference resultRef, ResultRegistry registry, DispatchWrapper dispatcher) {
        this.fragment = fragment;
        this.callbacks = callbacks;
        this.resultRef = resultRef;
        this.registry = registry;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute() {
        Fragment baseFragment = this.fragment;
        // The tag combines the fragment id with a per-fragment counter, for example
        // fragment_7_rq#0 and then fragment_7_rq#1, so each call gets a distinct key.
        String tag = "fragment_" + baseFragment.fragmentId + "_rq#" + baseFragment.requestCounter.getAndIncrement();
        RequestLauncher launcher = ((LauncherFactory) callbacks.apply(null)).createLauncher(tag, baseFragment, registry, dispatcher);
        // Callers read the launcher from resultRef only after execute has run.
        resultRef.set(launcher);
    }
}
