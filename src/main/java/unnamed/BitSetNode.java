/*
 * Type 0 nodes form a chained bitset. Each node holds 64 bits in bits, and data points to the next
 * node, which holds the following 64 bits. An index of 64 or more is passed to the next node as
 * index minus 64. The same class also serves as a callback. In onInitFailed and onInitSuccess,
 * data is a BannerAdController and bits is a token checked with provider.isCurrent. In onPrepared,
 * data is a PlaybackTask and bits is a resume position. The String constructor builds a type 6
 * node whose bits is clamped to zero or more.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;

public final class BitSetNode implements OnPreparedListener, LevelPlayInitListener {
    /**
     * Chooses how toString renders the node. Only type 0 prints its bits.
     */
    public final int type;
    public long bits;
    /**
     * Holds the next BitSetNode in the chain, or the callback's owner object. The cast used
     * depends on which method runs.
     */
    public Object data;

    public BitSetNode(Object obj, long j, int i) {
        this.type = i;
        this.data = obj;
        this.bits = j;
    }

    /**
     * Negative positions are clamped, so -5 is stored as 0.
     */
    public BitSetNode(String str, long j) {
        this.type = 6;
        this.data = str;
        this.bits = Math.max(0L, j);
    }

    /**
     * Every branch leaves bits at 0. Type 4 keeps the field default, and other types assign it.
     * data stays null, so a new node has no successor.
     */
    public BitSetNode(int i) {
        this.type = i;
        switch (i) {
            case 4:
                return;
            default:
                this.bits = 0L;
                return;
        }
    }

    /**
     * Clearing an index past the end of the chain does nothing and creates no nodes.
     */
    public final void clearBit(int i) {
        if (i < 64) {
            this.bits = (~(1L << i)) & this.bits;
            return;
        }
        BitSetNode bitSetNode = (BitSetNode) this.data;
        if (bitSetNode != null) {
            bitSetNode.clearBit(i - 64);
        }
    }

    /**
     * Counts the set bits at positions 0 to i-1 across the chain. For example, bits 0b1011 with
     * i=3 masks with 0b111 and gives 2. The i >= 64 branch is needed because Java shifts by i mod
     * 64: 1L << 64 is 1, so the mask would become 0.
     */
    public final int countBitsBelow(int i) {
        BitSetNode bitSetNode = (BitSetNode) this.data;
        if (bitSetNode == null) {
            if (i >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(this.bits & ((1L << i) - 1));
        }
        if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1));
        }
        return Long.bitCount(this.bits) + bitSetNode.countBitsBelow(i - 64);
    }

    /**
     * Lazily adds an empty type 0 successor. This is how setBit, getBit, insertBit and removeBit
     * extend the chain.
     */
    public final void ensureNextNode() {
        if (((BitSetNode) this.data) == null) {
            this.data = new BitSetNode(0);
        }
    }

    /**
     * Deletes bit i, shifts every higher bit down by one, and returns whether bit i was set. Bits
     * below i are kept. Bits above i are rotated right, and this never wraps a set bit into
     * position 63, because bit 0 of that part is always zero. Example: bits 0b1101 with i=2
     * returns true and leaves 0b101.
     */
    public final boolean removeBit(int i) {
        if (i < 64) {
            long j = 1L << i;
            long j2 = this.bits;
            boolean z = (j2 & j) != 0;
            long j3 = j2 & (~j);
            this.bits = j3;
            long j4 = j - 1;
            this.bits = (j4 & j3) | Long.rotateRight((~j4) & j3, 1);
            // Refills position 63 with the successor's bit 0, then removes that bit from the
            // successor, so the shift ripples down the whole chain.
            BitSetNode bitSetNode = (BitSetNode) this.data;
            if (bitSetNode != null) {
                // pull the lowest bit of the next node into the top position
                if (bitSetNode.getBit(0)) {
                    setBit(63);
                }
                ((BitSetNode) this.data).removeBit(0);
            }
            return z;
        }
        // An index past the chain still creates empty nodes before removing from them.
        ensureNextNode();
        return ((BitSetNode) this.data).removeBit(i - 64);
    }

    /**
     * Reading past the end of the chain adds empty nodes as a side effect and returns false.
     */
    public final boolean getBit(int i) {
        if (i < 64) {
            return (this.bits & (1L << i)) != 0;
        }
        ensureNextNode();
        return ((BitSetNode) this.data).getBit(i - 64);
    }

    /**
     * Inserts z at i and moves bits at and above i up by one. Example: bits 0b101, i=1, z=true
     * gives 0b1001 after the shift, then 0b1011.
     */
    public final void insertBit(int i, boolean z) {
        if (i < 64) {
            long j = this.bits;
            boolean z2 = (j & Long.MIN_VALUE) != 0;
            long j2 = (1L << i) - 1;
            // shift the bits at and above i up by one; the top bit carries into the next node
            this.bits = ((j & (~j2)) << 1) | (j & j2);
            if (z) {
                setBit(i);
            } else {
                clearBit(i);
            }
            // A successor is created only when a set bit carries out of position 63. An existing
            // successor must still shift even when the carry is false.
            if (z2 || ((BitSetNode) this.data) != null) {
                ensureNextNode();
                ((BitSetNode) this.data).insertBit(0, z2);
                return;
            }
            return;
        }
        ensureNextNode();
        ((BitSetNode) this.data).insertBit(i - 64, z);
    }

    @Override
    public final void onInitFailed(LevelPlayInitError levelPlayInitError) {
        // bits holds the token of the initialization attempt that registered this listener.
        BannerAdController bannerController = (BannerAdController) this.data;
        ProviderState providerState = bannerController.provider;
        long j = this.bits;
        // Only the attempt whose token is still current reports the failure and falls back. Stale
        // callbacks are ignored.
        if (providerState.isCurrent(j)) {
            IssLiveUtils.logDebug("DebugAdsLevelPlay", "LevelPlay initialization failed: " + levelPlayInitError.getErrorMessage());
            IssLiveUtils.logDebug("DebugAdsLevelPlay", "Stopping LevelPlay provider due to initialization failure");
            CrashReporter.instance().report(new RuntimeException("LevelPlay banner init failed: " + levelPlayInitError.getErrorMessage()));
            bannerController.triggerFallback("Initialization failed: " + levelPlayInitError.getErrorMessage());
        }
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
        ProviderState providerState = ((BannerAdController) this.data).provider;
        long j = this.bits;
        // The token check and the INITIALIZING to READY change happen under the state's lock,
        // so only one callback moves the state. onInitialized runs after the lock is released.
        synchronized (providerState) {
            // A success for an old token, or one arriving after the state has left INITIALIZING,
            // changes nothing.
            if (!providerState.isCurrent(j) || providerState.state != ProviderStatus.INITIALIZING) {
                return;
            }
            providerState.state = ProviderStatus.READY;
        }
        // createBanner runs only after this callback has set the state to READY.
        IssLiveUtils.logDebug("DebugAdsLevelPlay", "Initialized");
        ((BannerAdController) this.data).createBanner();
    }

    @Override
    public final void onPrepared() {
        TvDashboardFragment dashboardFragment;
        // data is the PlaybackTask here. A released controller ignores late prepare events.
        TvStreamController tvStreamController = ((PlaybackTask) this.data).owner;
        if (tvStreamController.released) {
            return;
        }
        // A successful prepare resets the retry counter for later failures.
        tvStreamController.retryCount = 0;
        VideoView videoView = tvStreamController.videoView;
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.FIT_CENTER);
        tvStreamController.postStreamStatus(false);
        // The secondary stream plays muted, so only one stream is audible.
        if (tvStreamController.isSecondary) {
            tvStreamController.videoView.setVolume(0.0f);
        } else {
            tvStreamController.videoView.setVolume(100.0f);
        }
        long j = this.bits;
        // bits is the resume position. 0 or a negative value starts from the beginning.
        if (j > 0) {
            tvStreamController.videoView.seekTo(j);
        }
        tvStreamController.videoView.start();
        CameraCallback cameraCallback = tvStreamController.fragmentHost;
        // The dashboard layout is updated only while the fragment is refreshing.
        if (cameraCallback == null || tvStreamController.released || !((TvDashboardFragment) cameraCallback.target).isRefreshing) {
            return;
        }
        // Non-HD channel: this marks the map as ready. The second camera is revealed only if the
        // HD stream already reported hdReady.
        if (tvStreamController.channel != CameraType.CAMERA_HD.getValue()) {
            dashboardFragment = (TvDashboardFragment) cameraCallback.target;
            dashboardFragment.mapReady = true;
            dashboardFragment.crewReady = false;
            if (!dashboardFragment.hdReady) {
                Log.i("TvDashboardFragment", "stream playing ch=1 as the only camera");
                dashboardFragment.applyTelemetryLayout();
                return;
            }
            Log.i("TvDashboardFragment", "stream playing ch=1, revealing second camera");
            // sdSurfaceVisible makes the reveal run at most once.
            if (dashboardFragment.sdSurfaceVisible) {
                return;
            }
            View view = dashboardFragment.rootView;
            // Returns before sdSurfaceVisible is set, so a later prepare can retry the reveal.
            if (view == null || dashboardFragment.constraintSet == null || !(view instanceof ConstraintLayout)) {
                return;
            }
            dashboardFragment.sdSurfaceVisible = true;
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            View findViewById = constraintLayout.findViewById(R.id.tv_dashboard_sd_surface);
            if (findViewById != null) {
                // The view becomes visible at alpha 0 so it can fade in. The constraint transition
                // and the fade both last 420 ms.
                findViewById.setVisibility(0);
                findViewById.setAlpha(0.0f);
            }
            Transition transition = new AutoTransition();
            transition.setDuration(420L);
            TransitionManager.beginDelayedTransition(constraintLayout, transition);
            dashboardFragment.constraintSet.applyTo(constraintLayout);
            if (findViewById != null) {
                findViewById.animate().alpha(1.0f).setDuration(420L).start();
            }
            Log.i("TvDashboardFragment", "dual camera layout revealed");
            return;
        }
        // HD channel: marks HD ready. It continues only if an SD camera exists and nothing is
        // revealed or ready yet.
        dashboardFragment = (TvDashboardFragment) cameraCallback.target;
        dashboardFragment.hdReady = true;
        Log.i("TvDashboardFragment", "stream playing ch=0, trying second camera");
        if (dashboardFragment.sdCamera == null || dashboardFragment.sdSurfaceVisible || dashboardFragment.mapReady || dashboardFragment.crewReady) {
            return;
        }
        // Cancels any queued refresh task, so at most one DashboardRefreshTask stays queued.
        DashboardRefreshTask dashboardRefreshTask = dashboardFragment.pendingTask;
        Handler handler = dashboardFragment.handler;
        if (dashboardRefreshTask != null) {
            handler.removeCallbacks(dashboardRefreshTask);
            dashboardFragment.pendingTask = null;
        }
        if ((dashboardFragment.rootView instanceof ConstraintLayout) && !dashboardFragment.sdSurfaceVisible) {
            // Converts 16 dp to pixels. For example, density 2.0 gives 32 px.
            int round = Math.round(dashboardFragment.getResources().getDisplayMetrics().density * 16.0f);
            ConstraintLayout constraintLayout2 = (ConstraintLayout) dashboardFragment.rootView;
            View findViewById2 = constraintLayout2.findViewById(R.id.tv_dashboard_sd_surface);
            if (findViewById2 != null) {
                findViewById2.setAlpha(0.0f);
                findViewById2.setVisibility(0);
            }
            ConstraintSet constraintSetEditor = new ConstraintSet();
            constraintSetEditor.clone(constraintLayout2);
            // Shrinks the SD surface to a square of that size. Its start edge is tied to the
            // parent's end and its top edge to the parent's bottom (6=START, 7=END, 3=TOP,
            // 4=BOTTOM, 0=parent). This puts its top-left corner at the parent's bottom-right
            // corner.
            constraintSetEditor.clear(R.id.tv_dashboard_sd_surface);
            constraintSetEditor.constrainWidth(R.id.tv_dashboard_sd_surface, round);
            constraintSetEditor.constrainHeight(R.id.tv_dashboard_sd_surface, round);
            constraintSetEditor.connect(R.id.tv_dashboard_sd_surface, 6, 0, 7);
            constraintSetEditor.connect(R.id.tv_dashboard_sd_surface, 3, 0, 4);
            constraintSetEditor.setVisibility(R.id.tv_dashboard_sd_surface, 0);
            constraintSetEditor.applyTo(constraintLayout2);
        }
        // Waits 1500 ms when a proxy is needed, otherwise 400 ms.
        long j2 = LocationUtils.isProxyNeeded(dashboardFragment.getContext()) ? 1500L : 400L;
        // The task is stored so the next HD prepare can cancel it.
        handler.postDelayed(dashboardFragment.pendingTask = new DashboardRefreshTask(dashboardFragment, 4), j2);
    }

    /**
     * Zeroes every node but keeps the chain's length.
     */
    public final void resetAll() {
        this.bits = 0L;
        BitSetNode bitSetNode = (BitSetNode) this.data;
        if (bitSetNode != null) {
            bitSetNode.resetAll();
        }
    }

    /**
     * Setting a far index grows the chain one node per 64 positions.
     */
    public final void setBit(int i) {
        if (i < 64) {
            this.bits = (1L << i) | this.bits;
        } else {
            ensureNextNode();
            ((BitSetNode) this.data).setBit(i - 64);
        }
    }

    /**
     * For type 0, prints each node with Long.toBinaryString, highest node first, joined by "xx".
     * Leading zeros within each node are dropped. Other types fall back to Object.toString.
     */
    @Override
    public final String toString() {
        String l;
        long j = this.bits;
        switch (this.type) {
            case 0:
                if (((BitSetNode) this.data) == null) {
                    l = Long.toBinaryString(j);
                    break;
                } else {
                    return ((BitSetNode) this.data).toString() + "xx" + Long.toBinaryString(j);
                }
            default:
                return super.toString();
        }
        return l;
    }
}
