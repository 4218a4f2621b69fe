/*
 * Callback that reports a named boolean value and its new setting.
 */
package unnamed;

public interface ValueChangeListener {

    void onValueChanged(String variableName, boolean newValue);
}
