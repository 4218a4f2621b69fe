/*
 * Pairs two image requests so that the second runs only after the first fails. first and second
 * are assigned from outside after construction. They must be set before begin, pause, clear,
 * isAnyResourceSet or a failure callback, because those call them directly. rootStatus tracks
 * first and nextStatus tracks second, and every state change happens under the shared lock.
 * Results go up to parent, if one was given, with this coordinator standing in for the child
 * request.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;
import com.bumptech.glide.request.RequestCoordinator.RequestState;

public final class PairedRequestCoordinator implements RequestCoordinator, Request {
    public volatile Request first;
    public volatile Request second;
    public final Object parent;
    public final Object lock;
    /**
     * Both statuses start as CLEARED, so a fresh coordinator reports isCleared as true.
     */
    public RequestState rootStatus = RequestState.CLEARED;
    public RequestState nextStatus = RequestState.CLEARED;

    public PairedRequestCoordinator(Object requestLock, RequestCoordinator parent) {
        this.lock = requestLock;
        this.parent = parent;
    }

    @Override
    public boolean b(Request request) {
        boolean z;
        synchronized (this.lock) {
            Object obj = this.parent;
            // Each of b, h and i first asks the parent, if there is one, passing this coordinator,
            // and then accepts only a request that matchesRequest allows.
            z = (obj == null || ((RequestCoordinator) obj).b(this)) && matchesRequest(request);
        }
        return z;
    }

    @Override
    public boolean h(Request request) {
        boolean z;
        synchronized (this.lock) {
            Object obj = this.parent;
            z = (obj == null || ((RequestCoordinator) obj).h(this)) && matchesRequest(request);
        }
        return z;
    }

    @Override
    public boolean i(Request request) {
        boolean z;
        synchronized (this.lock) {
            Object obj = this.parent;
            z = (obj == null || ((RequestCoordinator) obj).i(this)) && matchesRequest(request);
        }
        return z;
    }

    public boolean matchesRequest(Request request) {
        // The second request qualifies only while the first is FAILED; before that, only first
        // matches.
        return request.equals(this.first) || (this.rootStatus == RequestState.FAILED && request.equals(this.second));
    }

    @Override
    public boolean isAnyResourceSet() {
        boolean z;
        synchronized (this.lock) {
            z = this.first.isAnyResourceSet() || this.second.isAnyResourceSet();
        }
        return z;
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // A success from either request sets its own status and is always passed on to the
            // parent. A request that is neither one leaves both statuses unchanged but is still
            // passed on.
            if (request.equals(this.first)) {
                this.rootStatus = RequestState.SUCCESS;
            } else if (request.equals(this.second)) {
                this.nextStatus = RequestState.SUCCESS;
            }
            Object obj = this.parent;
            if (obj != null) {
                ((RequestCoordinator) obj).onRequestSuccess(this);
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // A failure from first, or from any request other than second, marks first FAILED and
            // starts second unless second is already running. The parent is not told, because the
            // fallback is now in progress.
            if (!request.equals(this.second)) {
                this.rootStatus = RequestState.FAILED;
                if (this.nextStatus != RequestState.RUNNING) {
                    this.nextStatus = RequestState.RUNNING;
                    this.second.begin();
                    return;
                }
                return;
            }
            // The parent is notified only when second fails, so it sees one failure for the pair.
            // For example: first fails, second starts and isRunning is true; then second fails,
            // nextStatus becomes FAILED and parent.onRequestFailed(this) runs.
            this.nextStatus = RequestState.FAILED;
            Object obj = this.parent;
            if (obj != null) {
                ((RequestCoordinator) obj).onRequestFailed(this);
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            Object obj = this.parent;
            root = obj != null ? ((RequestCoordinator) obj).getRoot() : this;
        }
        return root;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            // Repeated begin calls do nothing while first is running, and second is never started
            // here.
            if (this.rootStatus != RequestState.RUNNING) {
                this.rootStatus = RequestState.RUNNING;
                this.first.begin();
            }
        }
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            if (this.rootStatus == RequestState.RUNNING) {
                this.rootStatus = RequestState.PAUSED;
                this.first.pause();
            }
            if (this.nextStatus == RequestState.RUNNING) {
                this.nextStatus = RequestState.PAUSED;
                this.second.pause();
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            // first is always cleared; second is cleared only if it ever left CLEARED, that is, if
            // it was started.
            this.rootStatus = RequestState.CLEARED;
            this.first.clear();
            if (this.nextStatus != RequestState.CLEARED) {
                this.nextStatus = RequestState.CLEARED;
                this.second.clear();
            }
        }
    }

    @Override
    public boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            RequestState requestState = this.rootStatus;
            RequestState requestState2 = RequestState.RUNNING;
            z = requestState == requestState2 || this.nextStatus == requestState2;
        }
        return z;
    }

    @Override
    public boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            RequestState requestState = this.rootStatus;
            RequestState requestState2 = RequestState.SUCCESS;
            // Complete when either request succeeded, so a successful fallback counts as
            // completion.
            z = requestState == requestState2 || this.nextStatus == requestState2;
        }
        return z;
    }

    @Override
    public boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            RequestState requestState = this.rootStatus;
            RequestState requestState2 = RequestState.CLEARED;
            // Cleared only when both requests are cleared.
            z = requestState == requestState2 && this.nextStatus == requestState2;
        }
        return z;
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        if (request instanceof PairedRequestCoordinator) {
            PairedRequestCoordinator pairedRequestCoordinator = (PairedRequestCoordinator) request;
            // Two coordinators are equivalent when their firsts and their seconds are each
            // equivalent. Any other request type is never equivalent.
            if (this.first.isEquivalentTo(pairedRequestCoordinator.first) && this.second.isEquivalentTo(pairedRequestCoordinator.second)) {
                return true;
            }
        }
        return false;
    }
}
