package unnamed;

/**
 * Marks the screen that NASA+ loads report back to (the NASA+ browse screen).
 */
public interface OnNasaPlusCallback {
}
