package unnamed;

/**
 * Type that DescriptorSerializer hold or pass on; it declares only what they use.
 */
public interface DescriptorInfo {
}
