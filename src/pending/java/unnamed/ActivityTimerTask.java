/*
 * Carries a timestamp to an AppActivityTracker and runs either its pause or its resume
 * bookkeeping. Pause posts a DelayedPauseTask two seconds later on the tracker's handler and
 * records it in pauseTimer.primary. Resume removes that pending task, clears both background
 * flags, may reset the activity state's timestamps, and refreshes the reveal callback. Both paths
 * first call checkOnWorkerThread and checkInitialized, so the task has to be run on the worker
 * thread after the tracker has been initialized.
 */
package unnamed;

// Mode 0 handles an activity pause; any other mode handles a resume.
public final class ActivityTimerTask implements Runnable {
    public final int mode;
    public final AppActivityTracker owner;
    public final long timestamp;

    public ActivityTimerTask(AppActivityTracker tracker, long timestamp, int mode) {
        this.mode = mode;
        this.owner = tracker;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AppActivityTracker tracker = owner;
                tracker.checkOnWorkerThread();
                tracker.checkInitialized();
                
                AppLogger logger = tracker.getLogger();
                long pauseTime = timestamp;
                logger.verbose.log("Activity paused, time", pauseTime);

                SunSatelliteHelper helper = tracker.pauseTimer;
                AppActivityTracker tracker2 = (AppActivityTracker) helper.secondary;
                ((AppContext) tracker2.appContext).clock.getClass();
                long currentTime = System.currentTimeMillis();
                
                // The delayed task receives both the current time and the reported pause time.
                DelayedPauseTask newTask = new DelayedPauseTask(helper, currentTime, pauseTime);
                // The task is stored in primary so that the resume branch can remove it. For
                // example, a pause followed by a resume 1500 ms later removes the task before its
                // 2000 ms delay runs out.
                helper.primary = newTask;
                tracker2.handler.postDelayed(newTask, 2000L);

                AppContext context = (AppContext) tracker.appContext;
                // With reset enabled, the state's scheduled task is also cancelled as soon as the
                // pause is handled.
                if (context.config.isResetEnabled()) {
                    tracker.activityState.scheduledTask.cancel();
                }
                return;
            }
            
            default: {
                AppActivityTracker tracker = owner;
                tracker.checkOnWorkerThread();
                tracker.checkInitialized();
                
                AppLogger logger = tracker.getLogger();
                long resumeTime = timestamp;
                logger.verbose.log("Activity resumed, time", resumeTime);

                AppContext context = (AppContext) tracker.appContext;
                // This flag chooses which background signal can restart the state: the tracker's
                // in-memory wasBackgrounded, or the persisted backgroundFlag in preferences.
                // isResetEnabled forces a restart in either case.
                boolean useUnsubscribeFlow = context.config.isFlagEnabled(null, ExperimentFlags.SESSION_RESUME_FLAG);
                AppConfig config = context.config;
                ActivityState state = tracker.activityState;

                if (useUnsubscribeFlow) {
                    // A restart cancels the scheduled task and moves both the start and the last
                    // timestamp to the resume time.
                    if (config.isResetEnabled() || tracker.wasBackgrounded) {
                        state.owner.checkOnWorkerThread();
                        state.scheduledTask.cancel();
                        state.startTimestamp = resumeTime;
                        state.lastTimestamp = resumeTime;
                    }
                } else if (config.isResetEnabled() || tracker.getPreferences().backgroundFlag.get()) {
                    state.owner.checkOnWorkerThread();
                    state.scheduledTask.cancel();
                    state.startTimestamp = resumeTime;
                    state.lastTimestamp = resumeTime;
                }

                SunSatelliteHelper helper = tracker.pauseTimer;
                AppActivityTracker tracker3 = (AppActivityTracker) helper.secondary;
                tracker3.checkOnWorkerThread();
                
                // primary is null if no pause has been handled yet, so there may be nothing to
                // remove.
                DelayedPauseTask existingTask = (DelayedPauseTask) helper.primary;
                if (existingTask != null) {
                    tracker3.handler.removeCallbacks(existingTask);
                }

                // Both background indicators are cleared whichever one the branch above consulted,
                // so the next resume sees the app as foregrounded.
                tracker3.getPreferences().backgroundFlag.set(false);
                tracker3.checkOnWorkerThread();
                tracker3.wasBackgrounded = false;

                ButtonRevealCallback callback = tracker.revealCallback;
                ((AppActivityTracker) callback.target).checkOnWorkerThread();
                AppActivityTracker activityTracker = (AppActivityTracker) callback.target;
                // The reveal callback is refreshed with the current time, and with false, only
                // while the app context reports itself enabled.
                if (((AppContext) activityTracker.appContext).isEnabled()) {
                    ((AppContext) activityTracker.appContext).clock.getClass();
                    callback.refresh(System.currentTimeMillis(), false);
                }
            }
        }
    }
}
