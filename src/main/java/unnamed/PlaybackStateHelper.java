/*
 * Offers one-line static forwarders over android.media.session.PlaybackState, its Builder and its
 * CustomAction. Each method passes its arguments straight to the matching framework call and
 * returns the result unchanged. The usual order is newBuilder, then the setters and
 * addCustomAction, then buildPlaybackState; custom actions come from newCustomActionBuilder and
 * buildCustomAction, and the getters read a built state.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

/**
 * Static wrappers around {@link android.media.session.PlaybackState} calls.
 */
public abstract class PlaybackStateHelper {
    /**
     * Mutates the builder in place; the action appears in every state built from it afterwards.
     */
    public static void addCustomAction(
            android.media.session.PlaybackState.Builder builder,
            android.media.session.PlaybackState.CustomAction customAction) {
        builder.addCustomAction(customAction);
    }

    public static android.media.session.PlaybackState.CustomAction buildCustomAction(
            android.media.session.PlaybackState.CustomAction.Builder builder) {
        return builder.build();
    }

    public static android.media.session.PlaybackState buildPlaybackState(
            android.media.session.PlaybackState.Builder builder) {
        // Each call produces a new PlaybackState from the builder's current values, so the builder
        // can be changed and built again.
        return builder.build();
    }

    public static android.media.session.PlaybackState.Builder newBuilder() {
        return new android.media.session.PlaybackState.Builder();
    }

    public static android.media.session.PlaybackState.CustomAction.Builder newCustomActionBuilder(
            String action, CharSequence name, int icon) {
        // The framework builder throws IllegalArgumentException for an empty action, an empty name
        // or a zero icon.
        return new android.media.session.PlaybackState.CustomAction.Builder(action, name, icon);
    }

    public static String getAction(android.media.session.PlaybackState.CustomAction customAction) {
        return customAction.getAction();
    }

    /**
     * The result is a bitmask of PlaybackState ACTION_ flags.
     */
    public static long getActions(android.media.session.PlaybackState playbackState) {
        return playbackState.getActions();
    }

    public static long getActiveQueueItemId(android.media.session.PlaybackState playbackState) {
        return playbackState.getActiveQueueItemId();
    }

    public static long getBufferedPosition(android.media.session.PlaybackState playbackState) {
        return playbackState.getBufferedPosition();
    }

    public static List<android.media.session.PlaybackState.CustomAction> getCustomActions(
            android.media.session.PlaybackState playbackState) {
        return playbackState.getCustomActions();
    }

    public static CharSequence getErrorMessage(android.media.session.PlaybackState playbackState) {
        return playbackState.getErrorMessage();
    }

    public static Bundle getExtras(android.media.session.PlaybackState.CustomAction customAction) {
        return customAction.getExtras();
    }

    public static int getIcon(android.media.session.PlaybackState.CustomAction customAction) {
        return customAction.getIcon();
    }

    public static long getLastPositionUpdateTime(android.media.session.PlaybackState playbackState) {
        return playbackState.getLastPositionUpdateTime();
    }

    public static CharSequence getName(android.media.session.PlaybackState.CustomAction customAction) {
        return customAction.getName();
    }

    public static float getPlaybackSpeed(android.media.session.PlaybackState playbackState) {
        return playbackState.getPlaybackSpeed();
    }

    /**
     * This is the position as of the last update time, not advanced since; current position is
     * extrapolated from getLastPositionUpdateTime and getPlaybackSpeed.
     */
    public static long getPosition(android.media.session.PlaybackState playbackState) {
        return playbackState.getPosition();
    }

    public static int getState(android.media.session.PlaybackState playbackState) {
        return playbackState.getState();
    }

    public static void setActions(
            android.media.session.PlaybackState.Builder builder, long actions) {
        builder.setActions(actions);
    }

    public static void setActiveQueueItemId(
            android.media.session.PlaybackState.Builder builder, long id) {
        builder.setActiveQueueItemId(id);
    }

    public static void setBufferedPosition(
            android.media.session.PlaybackState.Builder builder, long bufferedPosition) {
        builder.setBufferedPosition(bufferedPosition);
    }

    public static void setErrorMessage(
            android.media.session.PlaybackState.Builder builder, CharSequence errorMessage) {
        builder.setErrorMessage(errorMessage);
    }

    public static void setExtras(
            android.media.session.PlaybackState.CustomAction.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setState(android.media.session.PlaybackState.Builder builder, int state, long position,
            float playbackSpeed, long updateTime) {
        // The update time is measured on the elapsedRealtime clock, and speed is a multiplier
        // where 1.0 is normal and negative values mean rewind.
        builder.setState(state, position, playbackSpeed, updateTime);
    }
}
