package unnamed;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/** One drawable part of a 3D model: its vertex, normal, texture coordinate and triangle index buffers and the name of its material. */
public final class MeshPart {
    public String materialName;
    public FloatBuffer vertices;
    public FloatBuffer normals;
    public FloatBuffer texCoords;
    public ShortBuffer indices;
    public int triangleCount;
}
