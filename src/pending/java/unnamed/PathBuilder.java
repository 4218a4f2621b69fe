/*
 * The NoSignalMap constructor fills the path at once by having the source replay its commands into
 * this builder, while the text constructors start empty. Before any command the current point is
 * 0, 0 for the NoSignalMap constructor and the given or default floats for the text ones, and an
 * arc issued first starts from there.
 */
package unnamed;

import android.graphics.Path;

/**
 * Writes path commands into an android.graphics.Path. lastX and lastY track the current point,
 * because arcTo needs its start. The text constructors keep their text in text and still start an
 * empty path.
 */
public class PathBuilder implements PathSink {
    public final Object path;
    public final CharSequence text;
    public float lastX;
    public float lastY;

    @Override
    public void close() {
        ((Path) path).close();
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        ((Path) path).quadTo(x1, y1, x2, y2);
        lastX = x2;
        lastY = y2;
    }

    public PathBuilder(NoSignalMap source) {
        this.path = new Path();
        this.text = null;
        // A null source leaves the path empty.
        if (source == null) {
            return;
        } else {
            source.dispatchTo(this);
        }
        return;
    }

    public PathBuilder(CharSequence text) {
        // Float.MIN_VALUE is the smallest positive float, not the most negative, so the default
        // start point sits just above zero.
        this(text, Float.MIN_VALUE, Float.MIN_VALUE, null);
    }

    public PathBuilder(CharSequence charSequence, float f, float f2, Object obj) {
        this.path = new Path();
        this.text = charSequence;
        // Seeds the current point that arcTo reads if no earlier command moved it.
        this.lastX = f;
        this.lastY = f2;
    }

    @Override
    public void moveTo(float x, float y) {
        ((Path) this.path).moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        ((Path) path).cubicTo(x1, y1, x2, y2, x3, y3);
        this.lastX = x3;
        this.lastY = y3;
    }

    @Override
    public void arcTo(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float x, float y) {
        // Passes the previous end point as the arc's start before overwriting it, and hands this
        // builder to addArc as its sink.
        LifecycleHelper.addArc(this.lastX, this.lastY, rx, ry, rotation, largeArc, sweep, x, y, this);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        ((Path) this.path).lineTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }
}
