/*
 * Editable factory that wraps new text in a CustomEditable of the class held in the static
 * editableClass, or falls back to the platform default when that class is null.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
	public static final Object lock;
	public static volatile CustomEditableFactory instance;
	public static Class editableClass;

	public Editable newEditable(CharSequence charSequence) {
		Object instance = editableClass;
		if (instance != null) {
			return (Editable) new CustomEditable((Class<? extends Editable>) instance, charSequence);
		}
		else {
			return super.newEditable(charSequence);
		}
	}

	static {
		lock = new Object();
	}
}
