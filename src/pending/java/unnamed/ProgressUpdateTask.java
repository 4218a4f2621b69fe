package unnamed;

/**
 * Runs one of two deferred updates on a progress indicator, chosen by the mode:
 * 0 leaves indeterminate mode and applies the stored progress, any other value
 * applies the stored visibility.
 */
public final class ProgressUpdateTask {
    public final int mode;
    public final ProgressIndicatorView indicator;

    public ProgressUpdateTask(ProgressIndicatorView indicator, int mode) {
        this.mode = mode;
        this.indicator = indicator;
    }

    public final void run() {
        // Any mode other than 0, including negative values, takes the visibility branch.
        switch (mode) {
            case 0:
                {
                    ProgressIndicatorView indicator = this.indicator;
                    // Indeterminate mode is cleared before the stored progress is applied.
                    indicator.setIndeterminate(false);
                    indicator.setProgressValue(indicator.storedProgress);
                    return;
                }
            default:
                {
                    ProgressIndicatorView indicator = this.indicator;
                    // When suppressVisibilityChange is set, the stored visibility is not applied
                    // at all.
                    if (!indicator.suppressVisibilityChange) {
                        indicator.setVisibility(indicator.storedVisibility);
                    }
                    return;
                }
        }
    }
}
