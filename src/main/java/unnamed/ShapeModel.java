package unnamed;

/**
 * Type that MaterialButtonHelper, ShapeAppearanceReceiver hold or pass on; it declares only what they use.
 */
public interface ShapeModel {
}
