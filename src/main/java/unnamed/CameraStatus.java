/*
 * The four outcomes the camera frame check can report; no other data is kept.
 */
package unnamed;

/**
 * What the live camera frame shows, as classified from its pixels: live picture, night side,
 * no signal (flat frame), or a recorded loop.
 */
public enum CameraStatus {
    LIVE,
    NIGHT,
    NO_SIGNAL,
    RECORDED
}
