package unnamed;

/**
 * Type that IdentityTransform, ProductDetailsParamsBuilder, SliderJsonParser hold or pass on; it declares only what they use.
 */
public interface Transform {
}
