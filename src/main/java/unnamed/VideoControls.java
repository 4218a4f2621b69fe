package unnamed;

/**
 * Type that SeekButtonAction, ToggleClickListener hold or pass on; it declares only what they use.
 */
public interface VideoControls {
}
