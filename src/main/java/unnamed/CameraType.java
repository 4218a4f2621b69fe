/*
 * Lists camera and video feed kinds, each carrying a fixed integer code from 0 to 9 in declaration
 * order.
 */
package unnamed;

public enum CameraType {
    CAMERA_HD(0),
    CAMERA_SD(1),
    NASA_TV(2),
    NASA_TV_MEDIA(3),
    SPACEWALK(4),
    NIGHT(5),
    INSIDE_THE_ISS(6),
    EVENTUAL(7),
    ESA(8),
    LAUNCH_PAD_CAMERA(9);
    private int value;

    CameraType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
