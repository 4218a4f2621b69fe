/*
 * Runs one of two jobs on a ChatViolationsDialogFragment, chosen by type. Type 0 is a tick posted
 * on the fragment's timeHandler that rewrites the blocked-account countdown, updates the status
 * once the block ends, and then clears the handler. Any other type cross-fades the shimmer loading
 * placeholder out and the message list in.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.util.ShimmerFrameLayout;

public final class FragmentTickRunnable implements Runnable {
    public final int type;

    public final ChatViolationsDialogFragment fragment;
    public FragmentTickRunnable(ChatViolationsDialogFragment fragment, int i) {
        type = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShimmerFrameLayout shimmerFrameLayout;
        switch (type) {
            case 0:
                // Refresh the remaining block time every second while the account is blocked.
                if (fragment.statusPoller.isBlocked()) {
                    fragment.accountStatusText.setText(fragment.getString(R.string.message_account_temporarily_blocked_remaining_time, fragment.statusPoller.getRemainingBlockTime(fragment.getContext())));
                    // Reposting this same runnable keeps the countdown ticking about once a second
                    // until isBlocked turns false.
                    fragment.timeHandler.postDelayed(this, 1000);
                    return;
                }
                ChatViolationsDialogFragment.updateStatus(fragment);
                Handler handler = fragment.timeHandler;
                if (handler != null) {
                    // Passing null removes every pending post on this handler, not only this
                    // runnable.
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                return;
            default:
                // Does nothing when the placeholder is absent or already hidden, so a repeat call
                // does not restart the fade.
                if (fragment.shimmerContainer != null && fragment.shimmerContainer.getVisibility() == View.VISIBLE) {
                    shimmerFrameLayout = (ShimmerFrameLayout) fragment.shimmerContainer.findViewById(R.id.chat_shimmer_frame_layout);
                    if (shimmerFrameLayout != null) {
                        shimmerFrameLayout.stopShimmer();
                    }
                    fragment.stopShimmerAnimation();
                    if (fragment.messageRecyclerView != null) {
                        fragment.messageRecyclerView.animate().alpha(1.0f).setDuration(400).start();
                    }
                    // Both fades take 400 ms and so run in step; the TaskRunnable of kind 13 runs
                    // only after the placeholder reaches zero alpha.
                    fragment.shimmerContainer.animate().alpha(0.0f).setDuration(400).withEndAction(new TaskRunnable(this, 13)).start();
                    return;
                }
                return;
        }
    }
}
