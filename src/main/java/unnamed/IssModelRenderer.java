/*
 * Draws a 3D space-station model with OpenGL ES 2.0 through one half-vector specular shader
 * program. loadModel compiles and links the shaders, then has IssModelLoader read mesh groups and
 * materials; isReady stays false until both succeed, and draw returns early until then. Each draw
 * copies the caller's rotation into modelMatrix, uploads matrix uniforms, renders three body
 * groups, then stamps the panel group eight times with per-copy offsets and rotations. All methods
 * issue GL calls, so they need a current GL context on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public final class IssModelRenderer {
    /**
     * Lighting works in eye space: fixed 0.5 grey ambient plus diffuse and half-vector specular
     * terms; when uUseTexture is 1 the lit colour is multiplied by the texture RGB, and uAlpha
     * becomes the output alpha used by blending.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\nuniform vec3 uLightPosition;\nuniform vec3 uDiffuseColor;\nuniform vec3 uSpecularColor;\nuniform float uShininess;\nuniform float uAlpha;\nuniform sampler2D uTexture;\nuniform int uUseTexture;\nvarying vec3 vPosition;\nvarying vec3 vNormal;\nvarying vec2 vTexCoord;\nvoid main() {\n  vec3 lightDir = normalize(uLightPosition - vPosition);\n  vec3 viewDir = normalize(-vPosition);\n  vec3 halfDir = normalize(lightDir + viewDir);\n  \n  float diff = max(dot(vNormal, lightDir), 0.0);\n  float spec = pow(max(dot(vNormal, halfDir), 0.0), uShininess);\n  \n  vec3 ambient = vec3(0.5, 0.5, 0.5);\n  vec3 diffuse = uDiffuseColor * diff;\n  vec3 specular = uSpecularColor * spec;\n  \n  vec3 color = ambient + diffuse + specular;\n  \n  if (uUseTexture == 1) {\n    vec4 texColor = texture2D(uTexture, vTexCoord);\n    color *= texColor.rgb;\n  }\n  \n  gl_FragColor = vec4(color, uAlpha);\n}\n";
    /**
     * gl_Position uses the full MVP matrix while vPosition uses only model-view, so light and view
     * directions in the fragment stage are measured with the eye at the origin.
     */
    public static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\nuniform mat4 uMVMatrix;\nuniform mat3 uNormalMatrix;\nattribute vec4 aPosition;\nattribute vec3 aNormal;\nattribute vec2 aTexCoord;\nvarying vec3 vPosition;\nvarying vec3 vNormal;\nvarying vec2 vTexCoord;\nvoid main() {\n  vPosition = vec3(uMVMatrix * aPosition);\n  vNormal = normalize(uNormalMatrix * aNormal);\n  vTexCoord = aTexCoord;\n  gl_Position = uMVPMatrix * aPosition;\n}\n";
    /**
     * This and the other location fields are filled by initProgram from the shader source names
     * and mean nothing until shadersReady is true.
     */
    public int alphaUniform;
    /**
     * Kept by reference from the latest draw call, not copied, so uploadMatrices reads the
     * caller's current array contents.
     */
    public float[] viewMatrix;
    public int programId;
    public float[] projectionMatrix;
    public int positionAttr;
    public int mvpMatrixUniform;
    public int textureUniform;
    public int mvMatrixUniform;
    public int normalMatrixUniform;
    public int lightPositionUniform;
    public int diffuseColorUniform;
    public int normalAttr;
    public int texCoordAttr;
    public int useTextureUniform;
    public int specularColorUniform;
    public int shininessUniform;
    public final Context context;
    public final SkyCoordinateSystem host;
    public IssModelLoader model;
    public final TextureManager textureLoader;
    /**
     * Working model transform: draw overwrites it each frame and drawSolarPanels alters it
     * temporarily, restoring it after each panel copy.
     */
    public final float[] modelMatrix = new float[16];
    public final float[] modelViewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] invertedMatrix = new float[16];
    public final float[] normalMatrix = new float[9];

    /**
     * Multiplies each panel copy's rotation: at 1.0 a copy turns 90 degrees about Y, at 0.5 it
     * turns 45.
     */
    public float scale = 1.0f;
    public boolean modelLoaded = false;
    public boolean shadersReady = false;

    public IssModelRenderer(SkyCoordinateSystem host, Context context) {
        this.host = host;
        this.context = context;
        this.textureLoader = new TextureManager(context);
        this.scale = 1.0f;
    }

    /**
     * Returns the shader handle, or 0 after logging the info log and deleting the shader when
     * GL_COMPILE_STATUS (35713) reads false.
     */
    public static int compileShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            Log.e("ISSModelRenderer", AppUtils.buildMessage(type, "Could not compile shader ", ": ").append(GLES20.glGetShaderInfoLog(shader)).toString());
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Draws every MeshPart of the group as indexed triangles after setting lighting uniforms from
     * the material found by materialName; expects the program in use and matrices already
     * uploaded.
     */
    public final void drawMeshGroup(MeshGroup group) {
        for (int i = 0; i < ((ArrayList) group.meshes).size(); i++) {
            MeshPart meshPart = (MeshPart) ((ArrayList) group.meshes).get(i);

            PathData material = (PathData) ((HashMap) this.model.materials).get(meshPart.materialName);
            // A found material supplies diffuse from xValues, specular from yValues and shininess
            // from offset; a missing one falls back to white diffuse, 0.2 grey specular, shininess
            // 10 and no texture.
            if (material != null) {
                GLES20.glUniform3fv(this.diffuseColorUniform, 1, material.xValues, 0);
                GLES20.glUniform3fv(this.specularColorUniform, 1, material.yValues, 0);
                GLES20.glUniform1f(this.shininessUniform, material.offset);

                // A non-negative count is bound as a GL_TEXTURE_2D (3553) name on unit GL_TEXTURE0
                // (33984), so 0 still counts as textured; negative means untextured.
                if (material.count >= 0) {
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, material.count);
                    GLES20.glUniform1i(this.textureUniform, 0);
                    GLES20.glUniform1i(this.useTextureUniform, 1);
                } else {
                    GLES20.glUniform1i(this.useTextureUniform, 0);
                }
            } else {
                GLES20.glUniform3f(this.diffuseColorUniform, 1.0f, 1.0f, 1.0f);
                GLES20.glUniform3f(this.specularColorUniform, 0.2f, 0.2f, 0.2f);
                GLES20.glUniform1f(this.shininessUniform, 10.0f);
                GLES20.glUniform1i(this.useTextureUniform, 0);
            }

            FloatBuffer floatBuffer = meshPart.vertices;
            // A part without vertices is skipped entirely; buffers are rewound to position 0
            // because the pointer calls read from the buffer's current position.
            if (floatBuffer != null) {
                ((Buffer) floatBuffer).position(0);
                GLES20.glVertexAttribPointer(this.positionAttr, 3, 5126, false, 0, meshPart.vertices);
                GLES20.glEnableVertexAttribArray(this.positionAttr);
                // Normals are optional; when null, this part neither enables nor disables the
                // normal array.
                if (meshPart.normals != null) {
                    GLES20.glVertexAttribPointer(this.normalAttr, 3, 5126, false, 0, meshPart.normals);
                    GLES20.glEnableVertexAttribArray(this.normalAttr);
                }

                FloatBuffer floatBuffer2 = meshPart.texCoords;
                if (floatBuffer2 != null) {
                    ((Buffer) floatBuffer2).position(0);
                    GLES20.glVertexAttribPointer(this.texCoordAttr, 2, 5126, false, 0, meshPart.texCoords);
                    GLES20.glEnableVertexAttribArray(this.texCoordAttr);
                } else {
                    GLES20.glDisableVertexAttribArray(this.texCoordAttr);
                    GLES20.glVertexAttrib2f(this.texCoordAttr, 0.0f, 0.0f);
                }

                ShortBuffer shortBuffer = meshPart.indices;
                // Draws triangleCount * 3 unsigned-short (5123) indices as GL_TRIANGLES (4): 12
                // triangles read 36 indices; zero triangles or no index buffer draws nothing.
                if (shortBuffer != null && meshPart.triangleCount > 0) {
                    ((Buffer) shortBuffer).position(0);
                    GLES20.glDrawElements(4, meshPart.triangleCount * 3, 5123, meshPart.indices);
                }
            }
        }
    }

    /**
     * Renders the panel group four times, one copy per translations and rotations entry; showWings
     * picks the set with positive Y offsets, the other mirrors it with negative Y offsets and
     * opposite rotation signs.
     */
    public final void drawSolarPanels(boolean showWings) {
        float[][] translations;
        float[] rotations;
        MeshGroup rightPanel = (MeshGroup) this.model.panelGroup;
        if (rightPanel == null) {
            return;
        }

        if (showWings) {
            translations = new float[][]{
                    {0.000791f, 0.025673f, -0.000585f},
                    {-0.001272f, 0.037988f, 0.000488f},
                    {0.000791f, 0.025673f, 0.000585f},
                    {-0.001272f, 0.037988f, -0.000488f}
            };
            rotations = new float[]{-1.0f, 1.0f, 1.0f, -1.0f};
        } else {
            translations = new float[][]{
                    {0.0009f, -0.0258464f, -0.0005976f},
                    {-0.001394f, -0.038146f, 0.000377f},
                    {0.0009f, -0.0258464f, 0.0005976f},
                    {-0.001394f, -0.038146f, -0.000377f}
            };
            rotations = new float[]{1.0f, -1.0f, -1.0f, 1.0f};
        }

        for (int i = 0; i < translations.length; i++) {
            float[] originalModelMatrix = new float[16];
            // Snapshot and restore keep offsets and rotations from accumulating across copies or
            // leaking into later draws.
            System.arraycopy(this.modelMatrix, 0, originalModelMatrix, 0, 16);

            // translateM then rotateM post-multiply, so the mesh rotates about its own Y axis
            // before the offset applies; with scale 1, showWings copy 0 turns 90 * -1 * 1 = -90
            // degrees.
            Matrix.translateM(this.modelMatrix, 0, translations[i][0], translations[i][1], translations[i][2]);
            float angle = 90.0f * rotations[i] * this.scale;
            Matrix.rotateM(this.modelMatrix, 0, angle, 0.0f, 1.0f, 0.0f);

            // Matrices must be re-uploaded here because drawMeshGroup sets only material and
            // vertex data.
            uploadMatrices();
            drawMeshGroup(rightPanel);

            System.arraycopy(originalModelMatrix, 0, this.modelMatrix, 0, 16);
        }
    }

    /**
     * Compiles GL_VERTEX_SHADER (35633) and GL_FRAGMENT_SHADER (35632) sources, links them and
     * caches locations; if GL_LINK_STATUS (35714) is not 1, the program is deleted, programId
     * becomes 0 and shadersReady stays false.
     */
    public final void initProgram() {
        int vertexShader = compileShader(35633, VERTEX_SHADER);
        int fragmentShader = compileShader(35632, FRAGMENT_SHADER);
        int programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, 35714, linkStatus, 0);
        if (linkStatus[0] != 1) {
            Log.e("ISSModelRenderer", "Could not link program: " + GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        this.programId = programId;
        if (programId == 0) {
            Log.e("ISSModelRenderer", "❌ Failed to create shader program!");
            return;
        }

        // Lookups return -1 for any name the linked program lacks, so these strings must match the
        // shader sources.
        this.positionAttr = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.normalAttr = GLES20.glGetAttribLocation(this.programId, "aNormal");
        this.texCoordAttr = GLES20.glGetAttribLocation(this.programId, "aTexCoord");
        this.mvpMatrixUniform = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
        this.mvMatrixUniform = GLES20.glGetUniformLocation(this.programId, "uMVMatrix");
        this.normalMatrixUniform = GLES20.glGetUniformLocation(this.programId, "uNormalMatrix");
        this.lightPositionUniform = GLES20.glGetUniformLocation(this.programId, "uLightPosition");
        this.diffuseColorUniform = GLES20.glGetUniformLocation(this.programId, "uDiffuseColor");
        this.specularColorUniform = GLES20.glGetUniformLocation(this.programId, "uSpecularColor");
        this.shininessUniform = GLES20.glGetUniformLocation(this.programId, "uShininess");
        this.textureUniform = GLES20.glGetUniformLocation(this.programId, "uTexture");
        this.useTextureUniform = GLES20.glGetUniformLocation(this.programId, "uUseTexture");
        this.alphaUniform = GLES20.glGetUniformLocation(this.programId, "uAlpha");
        this.shadersReady = true;
    }

    public final boolean isReady() {
        return this.modelLoaded && this.model != null && this.shadersReady;
    }

    /**
     * Does nothing once loaded; otherwise sets up shaders if needed, then loads the model, so a
     * failed or throwing attempt leaves modelLoaded false and a later call retries with a new
     * IssModelLoader.
     */
    public final void loadModel() {
        if (!this.modelLoaded) {
            try {
                if (!this.shadersReady) {
                    initProgram();
                }
                if (this.shadersReady) {
                    this.model = new IssModelLoader(this.context, this.textureLoader);
                    if (this.model.load()) {
                        this.modelLoaded = true;
                    } else {
                        Log.e("ISSModelRenderer", "❌ Failed to load ISS 3D model - loader returned false");
                    }
                }
            } catch (Exception e) {
                Log.e("ISSModelRenderer", "❌ Error loading ISS 3D model", e);
            }
        }
    }

    public final void draw(float[] earthRotationMatrix, float[] viewMatrix, float[] projectionMatrix, float alpha) {
        if (!isReady()) {
            return;
        }
        // Copying the 16 values lets drawSolarPanels alter and restore modelMatrix without
        // touching the caller's array.
        System.arraycopy(earthRotationMatrix, 0, this.modelMatrix, 0, 16);
        this.viewMatrix = viewMatrix;
        this.projectionMatrix = projectionMatrix;
        GLES20.glUseProgram(this.programId);
        // Blending with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA (3042, 770, 771) makes alpha below 1
        // render the model translucent.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        // The light sits at (10, 10, 10) and is compared with eye-space positions in the shader.
        GLES20.glUniform3f(this.lightPositionUniform, 10.0f, 10.0f, 10.0f);
        GLES20.glUniform1f(this.alphaUniform, alpha);
        uploadMatrices();

        MeshGroup meshGroup = (MeshGroup) this.model.primaryGroup;
        if (meshGroup != null) {
            drawMeshGroup(meshGroup);
        }
        MeshGroup meshGroup2 = (MeshGroup) this.model.secondaryGroup;
        if (meshGroup2 != null) {
            drawMeshGroup(meshGroup2);
        }
        MeshGroup meshGroup3 = (MeshGroup) this.model.tertiaryGroup;
        if (meshGroup3 != null) {
            drawMeshGroup(meshGroup3);
        }
        if (((MeshGroup) this.model.panelGroup) != null) {
            // Both panel sets are drawn, eight copies in all, after the three body groups.
            drawSolarPanels(true);
            drawSolarPanels(false);
        }
        GLES20.glDisableVertexAttribArray(this.positionAttr);
        GLES20.glDisableVertexAttribArray(this.normalAttr);
        GLES20.glDisableVertexAttribArray(this.texCoordAttr);
    }

    /**
     * Derives modelView = view * model and mvp = projection * modelView, uploads both plus the
     * normal matrix; must run after any modelMatrix change and before the draw it affects.
     */
    public final void uploadMatrices() {
        Matrix.multiplyMM(this.modelViewMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(this.mvpMatrixUniform, 1, false, this.mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.mvMatrixUniform, 1, false, this.modelViewMatrix, 0);

        // Normal matrix: upper-left 3x3 of the inverted model-view matrix, transposed
        Matrix.invertM(this.invertedMatrix, 0, this.modelViewMatrix, 0);
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 3; i2++) {
                // Column-major indexing: normalMatrix[1] (i 0, i2 1) takes invertedMatrix[4], so
                // row 0 of column 1 becomes row 1 of column 0.
                this.normalMatrix[(i * 3) + i2] = this.invertedMatrix[(i2 * 4) + i];
            }
        }
        GLES20.glUniformMatrix3fv(this.normalMatrixUniform, 1, false, this.normalMatrix, 0);
    }
}
