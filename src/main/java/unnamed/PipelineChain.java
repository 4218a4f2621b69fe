package unnamed;

/**
 * Type that AudioFormatPipeline hold or pass on; it declares only what they use.
 */
public interface PipelineChain {
}
