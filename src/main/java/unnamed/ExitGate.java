/*
 * Three calls over one armed state: isArmed reads it, and arm and disarm switch it.
 */
package unnamed;

/**
 * The "press back again to exit" gate of a screen: armed, the next back press only disarms it
 * and warns (NtpClock.handleBackPress); disarmed, a second press in time leaves the screen.
 */
public interface ExitGate {
    boolean isArmed();

    void arm();

    void disarm();
}
