package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;

/**
 * The ISS model for the sky view. No model file ships with the app, so load() builds a plain
 * placeholder of solid boxes in model units (the main truss along Y, the pressurised modules along
 * X, the radiators) and one solar array wing that the renderer places eight times. Materials are
 * PathData entries: label, diffuse colour (xValues), specular colour (yValues), texture id (count,
 * -1 for none) and shininess (offset).
 */
public final class IssModelLoader {
    public final Context context;
    public final TextureManager textureLoader;
    public final HashMap materials = new HashMap<String, PathData>();
    public MeshGroup primaryGroup;
    public MeshGroup secondaryGroup;
    public MeshGroup tertiaryGroup;
    public MeshGroup panelGroup;

    public IssModelLoader(Context context, TextureManager textureLoader) {
        this.context = context;
        this.textureLoader = textureLoader;
    }

    public boolean load() {
        addMaterial("truss", new float[]{0.55f, 0.55f, 0.58f}, new float[]{0.3f, 0.3f, 0.3f}, 20.0f);
        addMaterial("module", new float[]{0.92f, 0.92f, 0.9f}, new float[]{0.5f, 0.5f, 0.5f}, 40.0f);
        addMaterial("radiator", new float[]{0.85f, 0.85f, 0.85f}, new float[]{0.2f, 0.2f, 0.2f}, 10.0f);
        addMaterial("panel", new float[]{0.15f, 0.2f, 0.55f}, new float[]{0.8f, 0.7f, 0.4f}, 60.0f);
        this.primaryGroup = group(box("truss", 0.0015f, 0.04f, 0.0015f, 0f, 0f, 0f));
        this.secondaryGroup = group(box("module", 0.022f, 0.0022f, 0.0022f, 0f, 0f, 0.003f));
        this.tertiaryGroup = group(box("radiator", 0.0005f, 0.006f, 0.004f, 0f, 0.012f, 0f));
        this.tertiaryGroup.meshes.add(box("radiator", 0.0005f, 0.006f, 0.004f, 0f, -0.012f, 0f));
        // One wing: a thin sheet from the mounting point out along +Z; the renderer turns it by
        // plus or minus 90 degrees about Y.
        this.panelGroup = group(box("panel", 0.0002f, 0.0025f, 0.013f, 0f, 0f, 0.013f));
        return true;
    }

    public void addMaterial(String name, float[] diffuse, float[] specular, float shininess) {
        PathData material = new PathData();
        material.label = name;
        material.xValues = diffuse;
        material.yValues = specular;
        material.count = -1;
        material.offset = shininess;
        this.materials.put(name, material);
    }

    public static MeshGroup group(MeshPart part) {
        MeshGroup group = new MeshGroup();
        group.meshes.add(part);
        return group;
    }

    /** A box with the given half sizes around the given centre, as 12 triangles. */
    public static MeshPart box(String material, float hx, float hy, float hz, float cx, float cy, float cz) {
        float[] v = new float[24];
        // Each corner is shared by three faces, so its normal points out along its diagonal.
        float[] n = new float[24];
        for (int i = 0; i < 8; i++) {
            v[i * 3] = cx + ((i & 1) == 0 ? -hx : hx);
            v[i * 3 + 1] = cy + ((i & 2) == 0 ? -hy : hy);
            v[i * 3 + 2] = cz + ((i & 4) == 0 ? -hz : hz);
            n[i * 3] = (i & 1) == 0 ? -1f : 1f;
            n[i * 3 + 1] = (i & 2) == 0 ? -1f : 1f;
            n[i * 3 + 2] = (i & 4) == 0 ? -1f : 1f;
        }
        short[] idx = {0, 1, 3, 0, 3, 2, 4, 6, 7, 4, 7, 5, 0, 4, 5, 0, 5, 1,
                2, 3, 7, 2, 7, 6, 0, 2, 6, 0, 6, 4, 1, 5, 7, 1, 7, 3};
        MeshPart part = new MeshPart();
        part.materialName = material;
        part.vertices = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        part.vertices.put(v).position(0);
        part.normals = ByteBuffer.allocateDirect(n.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        part.normals.put(n).position(0);
        part.indices = ByteBuffer.allocateDirect(idx.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        part.indices.put(idx).position(0);
        part.triangleCount = idx.length / 3;
        return part;
    }
}
