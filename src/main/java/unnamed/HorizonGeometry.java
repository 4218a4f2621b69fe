/*
 * Builds, once in the constructor, the vertex, RGBA color and texture-coordinate buffers for a sky
 * view: a small crosshair circle, an arrow triangle, a horizon ring, a unit-hemisphere grid of
 * altitude rings and azimuth meridians, and a large textured sphere. Each shape is gathered into
 * Float lists, with three position floats and four color floats per vertex. Preconditions3 turns
 * the lists into FloatBuffers, which are published in public fields together with each shape's
 * vertex count. setAlpha later rewrites the alpha slots of a color buffer in place, stepping over
 * horizonVertexCount vertices.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public final class HorizonGeometry {
    public FloatBuffer crosshairVertices;
    public FloatBuffer crosshairColors;
    public int crosshairVertexCount = 0;
    public FloatBuffer horizonVertices;
    public FloatBuffer horizonColors;
    public int arrowVertexCount = 0;
    public int horizonVertexCount = 0;
    public FloatBuffer gridVertices;
    public FloatBuffer gridColors; 
    public int gridVertexCount = 0;
    public FloatBuffer skyVertices;
    public FloatBuffer skyColors;
    public FloatBuffer skyTexCoords;
    public int skyVertexCount = 0;
    /**
     * Each is a 4x4 matrix held as 16 floats; the arrays are final, so callers change their
     * contents in place rather than replacing them.
     */
    public final float[] modelMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final ShaderProgramCache dataSource;
    public final SkyCoordinateSystem settings;
    public final TaskState listener;

    public HorizonGeometry(ShaderProgramCache dataSource, SkyCoordinateSystem settings, TaskState listener) {
        this.dataSource = dataSource;
        this.settings = settings;
        this.listener = listener;
        
        List<Float> vertices = new ArrayList<>();
        List<Float> colors = new ArrayList<>();
        // The crosshair is a circle of radius 0.1 in the XY plane at z 0, with one point every
        // 2π/32 radians; for example, i 8 gives angle π/2 and the point (0, 0.1, 0).
        int segments = 32;
        for (int i = 0; i < segments; i++) {
            float angle = (float) (2 * Math.PI * i / segments);
            float x = 0f + 0.1f * (float) Math.cos(angle);
            float y = 0f + 0.1f * (float) Math.sin(angle);
            vertices.add(x);
            vertices.add(y);
            vertices.add(0f);
            // Every vertex gets four color floats (white, alpha 0.8), which keeps the color list
            // exactly 4/3 the length of the position list.
            colors.add(1f);
            colors.add(1f);
            colors.add(1f);
            colors.add(0.8f);
        }
        FloatBuffer vBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(vertices));
        FloatBuffer cBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(colors));
        // 32 points times 3 floats is 96 floats, so the count is 32.
        int count = vertices.size() / 3;
        this.crosshairVertices = vBuffer;
        this.crosshairColors = cBuffer;
        this.crosshairVertexCount = count;
        
        List<Float> arrowVer = new ArrayList<>();
        List<Float> arrowCol = new ArrayList<>();
        // The three vertices form a triangle with its apex at (0, 0.15, 0) and its base corners at
        // (-0.05, 0.05, 0) and (0.05, 0.05, 0).
        arrowVer.add(0f);
        arrowVer.add(0.15f);
        arrowVer.add(0f);
        arrowVer.add(-0.05f);
        arrowVer.add(0.05f);
        arrowVer.add(0f);
        arrowVer.add(0.05f);
        arrowVer.add(0.05f);
        arrowVer.add(0f);
        
        for (int i = 0; i < 3; i++) {
            arrowCol.add(1f);
            arrowCol.add(0.4f);
            arrowCol.add(0.4f);
            arrowCol.add(1f);
        }
        FloatBuffer arVBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(arrowVer));
        FloatBuffer arCBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(arrowCol));
        // 9 floats divided by 3 gives 3 vertices.
        int arVCount = arrowVer.size() / 3;
        this.arrowVertexCount = arVCount;
        
        List<Float> horizonVer = new ArrayList<>();
        List<Float> horizonCol = new ArrayList<>();
        // The ring lies in the XZ plane at y -0.1 with radius 1.5, one point every 3 degrees; i 30
        // gives angle π/2 and roughly (0, -0.1, 1.5).
        float radius = 1.5f;
        int horizonSegments = 120;
        for (int i = 0; i < horizonSegments; i++) {
            float angle = (float) (2 * Math.PI * i / horizonSegments);
            float x = radius * (float) Math.cos(angle);
            float z = radius * (float) Math.sin(angle);
            float y = -0.1f;
            horizonVer.add(x);
            horizonVer.add(y);
            horizonVer.add(z);
            // These alpha slots at index i*4+3 are the ones setAlpha overwrites when it is given
            // horizonColors.
            horizonCol.add(0.46f);
            horizonCol.add(1.0f);
            horizonCol.add(0.01f);
            horizonCol.add(0.8f);
        }
        FloatBuffer hRBBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(horizonVer));
        FloatBuffer hRBCBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(horizonCol));
        int horizonVCount = horizonVer.size() / 3;
        this.horizonVertices = hRBBuffer;
        this.horizonColors = hRBCBuffer;
        this.horizonVertexCount = horizonVCount;
        
        List<Float> gridVer = new ArrayList<>();
        List<Float> gridCol = new ArrayList<>();
        // Each array is RGBA; the major and minor colors differ only in alpha, 0.7 against 0.4.
        final float[] majorColor = { 0.39f, 0.48f, 0.64f, 0.7f };
        final float[] minorColor = { 0.39f, 0.48f, 0.64f, 0.4f };
        final float[] colorRing  = { 0.46f, 1.0f, 0.01f, 0.8f };
        final float[] colorpr  = { 0.18f, 0.24f, 0.34f, 0.8f };
        
        // These are altitude rings at 0, 30, 60 and 90 degrees, each a slice of the unit sphere
        // with radius cos e and height sin e; e 60 gives radius 0.5 and y about 0.866. Each
        // segment emits both of its endpoints as a separate line pair, so 4 rings times 72
        // segments times 2 gives 576 vertices.
        for (int e = 0; e <= 90; e += 30) {
            float ringScale = (float)Math.cos(Math.toRadians(e));
            // At e 90 the radius cos 90° is about 6e-17, so this ring shrinks to the zenith point
            // and takes colorpr instead of the major color.
            float[] GridLineColor = (e == 90) ? colorpr : majorColor;
            
            for (int a = 0; a < 72; a++) {
                float a1 = (float)(2 * Math.PI * a / 72);
                float a2 = (float)(2 * Math.PI * (a + 1) / 72);
                float x1 = (float)(Math.cos(a1) * ringScale);
                float z1 = (float)(Math.sin(a1) * ringScale);
                float x2 = (float)(Math.cos(a2) * ringScale);
                float z2 = (float)(ringScale * Math.sin(a2));
                float finalY = (float)Math.sin(Math.toRadians(e));
                
                gridVer.add(x1); 
                gridVer.add(finalY); 
                gridVer.add(z1);
                gridVer.add(x2); 
                gridVer.add(finalY); 
                gridVer.add(z2);
                
                // Each segment gets two copies of the color, one per endpoint, to stay aligned
                // with the two vertices just added.
                for (int c = 0; c < 2; c++) {
                    gridCol.add(GridLineColor[0]); 
                    gridCol.add(GridLineColor[1]); 
                    gridCol.add(GridLineColor[2]); 
                    gridCol.add(GridLineColor[3]);
                }
            }
        }
        
        // Of 15, 30, 45, 60 and 75, the multiples of 30 are skipped because the major rings
        // already cover them, leaving 15, 45 and 75. Each of these has 48 segments of 7.5 degrees,
        // so 3 times 48 times 2 gives 288 vertices.
        for (int e = 15; e <= 75; e += 15) {
            if (e % 30 != 0) { 
                float ringScale = (float)Math.cos(Math.toRadians(e));
                
                for (int a = 0; a < 48; a++) {
                    float a1 = (float)(2 * Math.PI * a / 48);
                    float a2 = (float)(2 * Math.PI * (a + 1) / 48);
                    float x1 = (float)(Math.cos(a1) * ringScale);
                    float z1 = (float)(Math.sin(a1) * ringScale);
                    float x2 = (float)(Math.cos(a2) * ringScale);
                    float z2 = (float)(ringScale * Math.sin(a2));
                    float finalY = (float)Math.sin(Math.toRadians(e));
                    
                    gridVer.add(x1); 
                    gridVer.add(finalY); 
                    gridVer.add(z1);
                    gridVer.add(x2); 
                    gridVer.add(finalY); 
                    gridVer.add(z2);
                    
                    for (int c = 0; c < 2; c++) {
                        gridCol.add(minorColor[0]); 
                        gridCol.add(minorColor[1]); 
                        gridCol.add(minorColor[2]); 
                        gridCol.add(minorColor[3]);
                    }
                }
            }
        }
        
        // There are eight major meridians, one every 45 degrees, each running from a horizon point
        // (sin a, 0, -cos a) to the zenith. a 0 starts at (0, 0, -1) and a 90 at (1, 0, 0), so
        // azimuth runs from -Z toward +X. This adds 16 vertices.
        for (int a = 0; a < 360; a += 45) {
            float angle = (float)Math.toRadians(a);
            float x = (float)Math.sin(angle);
            float z = -(float)Math.cos(angle);
            gridVer.add(x); 
            gridVer.add(0.0f); 
            gridVer.add(z);
            // Multiplying by zero puts the second endpoint at (0, 1, 0), the zenith, for every
            // meridian.
            gridVer.add(x * 0.0f); 
            gridVer.add(1.0f); 
            gridVer.add(z * 0.0f);
            gridCol.add(majorColor[0]); 
            gridCol.add(majorColor[1]); 
            gridCol.add(majorColor[2]); 
            gridCol.add(majorColor[3]);
            gridCol.add(majorColor[0]); 
            gridCol.add(majorColor[1]); 
            gridCol.add(majorColor[2]); 
            gridCol.add(majorColor[3]);
        }
        
        // Of the 24 steps of 15 degrees, the 8 multiples of 45 are skipped because the major
        // meridians already drew them. That leaves 16 minor lines, or 32 vertices.
        for (int a = 0; a < 360; a += 15) {
            if (a % 45 != 0) {
                float angle = (float)Math.toRadians(a);
                float x = (float)Math.sin(angle);
                float z = -(float)Math.cos(angle);
                gridVer.add(x); 
                gridVer.add(0.0f); 
                gridVer.add(z);
                gridVer.add(x * 0.0f); 
                gridVer.add(1.0f); 
                gridVer.add(z * 0.0f);
                gridCol.add(minorColor[0]); 
                gridCol.add(minorColor[1]); 
                gridCol.add(minorColor[2]); 
                gridCol.add(minorColor[3]);
                gridCol.add(minorColor[0]); 
                gridCol.add(minorColor[1]); 
                gridCol.add(minorColor[2]); 
                gridCol.add(minorColor[3]);
            }
        }
        
        // This horizon circle at y 0 with radius 1 uses the same sin/-cos azimuth convention as
        // the meridians, so each meridian's lower end lies on it. Its 72 segments add 144 vertices
        // in colorRing, which matches the horizon ring color above.
        for (int a = 0; a < 72; a++) {
            float a1 = (float)(2 * Math.PI * a / 72);
            float a2 = (float)(2 * Math.PI * (a + 1) / 72);
            float x1 = (float)Math.sin(a1);
            float z1 = -(float)Math.cos(a1);
            float x2 = (float)Math.sin(a2);
            float z2 = -(float)Math.cos(a2);
            gridVer.add(x1); 
            gridVer.add(0.0f); 
            gridVer.add(z1);
            gridVer.add(x2); 
            gridVer.add(0.0f); 
            gridVer.add(z2);
            for (int c = 0; c < 2; c++) {
                gridCol.add(colorRing[0]); 
                gridCol.add(colorRing[1]); 
                gridCol.add(colorRing[2]); 
                gridCol.add(colorRing[3]);
            }
        }
        FloatBuffer gVBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(gridVer));
        FloatBuffer gCBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(gridCol));
        // 576 + 288 + 16 + 32 + 144 gives 1056 grid vertices, drawn as independent line pairs.
        int gridVCount = gridVer.size() / 3;
        this.gridVertices = gVBuffer;
        this.gridColors = gCBuffer;
        this.gridVertexCount = gridVCount;
        
        List<Float> skyVer = new ArrayList<>();
        List<Float> skyCol = new ArrayList<>();
        List<Float> skyTex = new ArrayList<>();
        // The sky is a sphere of radius 100, split into 20 latitude bands and 40 longitude bands.
        int latBands = 20; 
        int lonBands = 40; 
        float skyRadius = 100.0f;
        
        // Both loops are inclusive, giving 21 rows by 41 columns, or 861 vertices. The column at
        // lon 40 repeats the position of lon 0 but with u 1 instead of 0, so the texture wraps
        // across the seam. Row 0 is the top at y +100 and row 20 the bottom at y -100.
        for (int lat = 0; lat <= latBands; lat++) {
            float theta = (float)(Math.PI * lat / latBands);
            float sinTheta = (float)Math.sin(theta); 
            float cosTheta = (float)Math.cos(theta);
            
            for (int lon = 0; lon <= lonBands; lon++) {
                float phi = (float)(2 * Math.PI * lon / lonBands);
                float sinPhi = (float)Math.sin(phi); 
                float cosPhi = (float)Math.cos(phi);
                // theta is measured from +Y and phi around it; for example, lat 10 and lon 10 give
                // theta π/2 and phi π/2, which is about (0, 0, 100).
                float x = cosPhi * sinTheta * skyRadius; 
                float y = cosTheta * skyRadius; 
                float z = sinPhi * sinTheta * skyRadius;
                skyVer.add(x); 
                skyVer.add(y); 
                skyVer.add(z);
                skyCol.add(1.0f); 
                skyCol.add(1.0f); 
                skyCol.add(1.0f); 
                skyCol.add(1.0f);
                // u runs 0 to 1 with longitude and v runs 0 to 1 with latitude, so v is 0 at the
                // top of the sphere.
                skyTex.add((float) lon / lonBands); 
                skyTex.add((float) lat / latBands);
            }
        }
        
        List<Float> finalSkyVer = new ArrayList<>();
        List<Float> finalSkyCol = new ArrayList<>();
        List<Float> finalSkyTex = new ArrayList<>();
        
        // Two triangles per quad of the latitude/longitude grid
        for (int lat = 0; lat < latBands; lat++) {
            for (int lon = 0; lon < lonBands; lon++) {
                // The indices address the grid above in row-major order with a row width of
                // lonBands+1, which is 41. For lat 0 and lon 0, idx1 is 0, idx2 is 41, idx3 is 1
                // and idx4 is 42.
                int idx1 = lat * (lonBands + 1) + lon; 
                int idx2 = (lat + 1) * (lonBands + 1) + lon;
                int idx3 = lat * (lonBands + 1) + (lon + 1);
                int idx4 = (lat + 1) * (lonBands + 1) + (lon + 1);
                
                // The triangles (idx1, idx2, idx3) and (idx2, idx4, idx3) together cover one quad.
                // With no index buffer, 800 quads times 6 gives 4800 expanded vertices.
                Preconditions3.appendVertex(finalSkyVer, finalSkyCol, finalSkyTex, skyVer, skyCol, skyTex, idx1);
                Preconditions3.appendVertex(finalSkyVer, finalSkyCol, finalSkyTex, skyVer, skyCol, skyTex, idx2);
                Preconditions3.appendVertex(finalSkyVer, finalSkyCol, finalSkyTex, skyVer, skyCol, skyTex, idx3);
                Preconditions3.appendVertex(finalSkyVer, finalSkyCol, finalSkyTex, skyVer, skyCol, skyTex, idx2);
                Preconditions3.appendVertex(finalSkyVer, finalSkyCol, finalSkyTex, skyVer, skyCol, skyTex, idx4);
                Preconditions3.appendVertex(finalSkyVer, finalSkyCol, finalSkyTex, skyVer, skyCol, skyTex, idx3);
            }
        }
        FloatBuffer sVBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(finalSkyVer));
        FloatBuffer sCBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(finalSkyCol));
        FloatBuffer skyTCBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(finalSkyTex));
        int skyVCount = finalSkyVer.size() / 3;
        this.skyVertices = sVBuffer;
        this.skyColors = sCBuffer;
        this.skyTexCoords = skyTCBuffer;
        this.skyVertexCount = skyVCount;
        
        String.format("Geometry created - Crosshair: %d, Arrow: %d, Horizon: %d, Grid: %d, Sky: %d", crosshairVertexCount, arrowVertexCount, horizonVertexCount, gridVertexCount, skyVertexCount);
    }

    /**
     * Writes alpha into the fourth float of each 4-float color, leaving RGB untouched. Position is
     * set through Buffer, so the call binds to the Buffer method signature.
     */
    public final void setAlpha(FloatBuffer colorBuffer, float alpha) {
        ((Buffer) colorBuffer).position(0);
        // The bound is horizonVertexCount whatever buffer is passed, so the buffer must hold at
        // least 4 times that many floats; with 120 vertices it writes positions 3, 7, up to 479.
        for (int i = 0; i < horizonVertexCount; i++) {
            ((Buffer) colorBuffer).position(i * 4 + 3);
            colorBuffer.put(alpha);
        }
        ((Buffer) colorBuffer).position(0);
    }
}
