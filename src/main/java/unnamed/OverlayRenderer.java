/*
 * initialize fetches or builds the colour program once, and draw does nothing until that has
 * succeeded. Otherwise draw scales x by 1/aspect so the circle stays round on a non-square screen.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * The sky view's screen-fixed overlay: the crosshair circle of HorizonGeometry drawn at the screen
 * centre with the colour program. Must be used on the GL thread.
 */
public final class OverlayRenderer {
    public int program;
    public boolean initialized;
    private final float[] scale = new float[16];

    public void initialize(ShaderProgramCache programs) {
        program = programs.getOrCreate("color", CelestialRenderer2.COLOR_VERTEX_SHADER, CelestialRenderer2.COLOR_FRAGMENT_SHADER);
        // A program id of 0 means the build failed, and draw then stays a no-op.
        initialized = program != 0;
    }

    public void draw(ShaderProgramCache programs, HorizonGeometry geometry, float aspect) {
        if (!initialized || geometry == null || geometry.crosshairVertices == null) {
            return;
        }
        programs.use(program);
        android.opengl.Matrix.setIdentityM(scale, 0);
        // With aspect 2 (width twice height), x is halved. An aspect of 0 or less leaves the scale
        // at 1.
        android.opengl.Matrix.scaleM(scale, 0, aspect > 0f ? 1f / aspect : 1f, 1f, 1f);
        CelestialRenderer2.drawArrays(programs, scale, geometry.crosshairVertices, geometry.crosshairColors,
                GLES20.GL_LINE_LOOP, geometry.crosshairVertexCount);
    }
}
