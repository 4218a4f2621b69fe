package unnamed;

/**
 * Type that TextureProgram hold or pass on; it declares only what they use.
 */
public interface GlTexture {
}
