/*
 * Cache of GL programs and locations. getOrCreate compiles and links a named program once, and use
 * makes a program current. The location lookups key on the current program, so each name is
 * queried from GL at most once per program. The three maps are raw HashMaps, so values are cast to
 * Integer on read.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;

/**
 * The sky view's GL programs by name, with their attribute and uniform locations looked up once;
 * the program in use answers getAttribLocation / getUniformLocation. Must be used on the GL thread.
 */
public final class ShaderProgramCache {
    /**
     * Only linked programs are stored, so a name that failed is built again on the next call.
     */
    public final HashMap programs = new HashMap<String, Integer>();
    public final HashMap attributeLocations = new HashMap<String, Integer>();
    public final HashMap uniformLocations = new HashMap<String, Integer>();
    public int currentProgram;

    /** Compiles and links a program under a name (once); 0 on failure. */
    public int getOrCreate(String name, String vertexSource, String fragmentSource) {
        Integer existing = (Integer) programs.get(name);
        if (existing != null) {
            return existing;
        }
        int vertex = HorizonRenderer.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = HorizonRenderer.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // A compile failure returns 0 before any program is created.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link is logged and the program deleted, so 0 is returned and nothing is cached.
        if (status[0] == 0) {
            Log.e("ShaderProgramCache", "Link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        programs.put(name, program);
        return program;
    }

    public void use(int program) {
        currentProgram = program;
        GLES20.glUseProgram(program);
    }

    public int getAttribLocation(String name) {
        // Example: program 3 and "aPosition" give the key "3:aPosition"; lookups made before any
        // use() go to program 0.
        String key = currentProgram + ":" + name;
        Integer location = (Integer) attributeLocations.get(key);
        if (location == null) {
            // GL returns -1 for an unknown or unused name, and that -1 is cached too.
            location = GLES20.glGetAttribLocation(currentProgram, name);
            attributeLocations.put(key, location);
        }
        return location;
    }

    public int getUniformLocation(String name) {
        String key = currentProgram + ":" + name;
        Integer location = (Integer) uniformLocations.get(key);
        if (location == null) {
            location = GLES20.glGetUniformLocation(currentProgram, name);
            uniformLocations.put(key, location);
        }
        return location;
    }
}
