/*
 * Mutable quaternion. multiply and copy return new objects, while normalize changes this one in
 * place; toRotationMatrix fills a caller-owned array with the matching rotation.
 */
package unnamed;

/** A rotation quaternion (x, y, z vector part, w scalar part); the default is the identity. */
public final class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    public Quaternion() {
        this(0f, 0f, 0f, 1f);
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternion copy() {
        return new Quaternion(x, y, z, w);
    }

    /** Hamilton product this * q: the rotation q followed by this one. */
    public Quaternion multiply(Quaternion q) {
        // The identity (0,0,0,1) times q gives q back unchanged; the order matters, so a·b and b·a
        // differ in general.
        return new Quaternion(
                w * q.x + x * q.w + y * q.z - z * q.y,
                w * q.y - x * q.z + y * q.w + z * q.x,
                w * q.z + x * q.y - y * q.x + z * q.w,
                w * q.w - x * q.x - y * q.y - z * q.z);
    }

    /** Scales this to unit length in place (a zero quaternion is left as is); returns this. */
    public Quaternion normalize() {
        // For example, (0,0,0,2) has length 2 and becomes the identity (0,0,0,1).
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        if (length > 0f) {
            x /= length;
            y /= length;
            z /= length;
            w /= length;
        }
        return this;
    }

    /**
     * Writes the rotation into the 3x3 block of a 4x4 matrix (row i at m[4i .. 4i+2], the layout
     * QuaternionOrientationManager seeds its matrices with); the other entries are the identity's.
     */
    public void toRotationMatrix(float[] m) {
        // The doubled products are worked out once and reused, which is the usual unit-quaternion
        // formula, so the input should be normalized first.
        float tx = 2 * x;
        float ty = 2 * y;
        float tz = 2 * z;
        float twx = tx * w;
        float twy = ty * w;
        float twz = tz * w;
        float txx = tx * x;
        float txy = ty * x;
        float txz = tz * x;
        float tyy = ty * y;
        float tyz = tz * y;
        float tzz = tz * z;
        // m must hold at least 16 values. Clearing it first makes the fourth row and column those
        // of the identity, and only the diagonal m[15] is then set to 1.
        java.util.Arrays.fill(m, 0f);
        // A 90 degree turn about z, with z = w ≈ 0.7071, gives row 0 as (0,-1,0) and row 1 as
        // (1,0,0), so the x axis is turned onto y.
        m[0] = 1 - (tyy + tzz);
        m[1] = txy - twz;
        m[2] = txz + twy;
        m[4] = txy + twz;
        m[5] = 1 - (txx + tzz);
        m[6] = tyz - twx;
        m[8] = txz - twy;
        m[9] = tyz + twx;
        m[10] = 1 - (txx + tyy);
        m[15] = 1f;
    }
}
