/*
 * Holds the shared default Theme and Style, each set once at class initialization.
 */
package unnamed;

public abstract class Defaults {


	public static final Theme defaultTheme;

	public static final Style defaultStyle = Style.DEFAULT;

	static {
		int level = ConfigState.value;
		defaultTheme = Theme.DEFAULT;
	}
}
