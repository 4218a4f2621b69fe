/*
 * Callback interface whose single method is handed an int each time it fires.
 */
package unnamed;

public interface IntCallback {
  public void onValueChanged(int number);
}
