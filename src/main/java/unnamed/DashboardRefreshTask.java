package unnamed;

/**
 * Timed work of the TV Mission Control dashboard. 0 recomputes the sun status (every minute),
 * 1 lays the location fact out again once its view has a width, 2 shows the next fact page (every
 * 10 s), 3 applies the telemetry layout once the map is attached, 4 and 6 fade the camera
 * surfaces in, 5 refreshes the location fact while the cards run (every minute).
 */
public final class DashboardRefreshTask implements Runnable {
    private static final long REFRESH_MS = 60_000L;

    public final TvDashboardFragment fragment;
    public final int kind;

    public DashboardRefreshTask(TvDashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        switch (kind) {
            case 0:
                BackgroundExecutor.execute(new DispatchTask2(fragment, fragment.requireActivity(), false, 8));
                return;
            case 1:
                if (fragment.currentFact != null) {
                    String text = fragment.currentFact;
                    fragment.currentFact = null;
                    fragment.setFactText(text);
                }
                return;
            case 2:
                fragment.rotateTask = null;
                fragment.factIndex++;
                fragment.showCurrentFact(true);
                fragment.scheduleFactRotation();
                return;
            case 3:
                fragment.applyTelemetryLayout();
                return;
            case 5:
                if (fragment.isRefreshing) {
                    fragment.refreshLocationFact();
                    fragment.handler.postDelayed(this, REFRESH_MS);
                }
                return;
            default:
                fragment.pendingTask = null;
                fragment.animateSurfacesIn();
        }
    }
}
