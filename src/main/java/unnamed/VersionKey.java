package unnamed;

import android.text.TextUtils;

public final class VersionKey {

	public final int major;

	public final int minor;

	/**
	 * An optional label. Two {@link VersionKey}s are equal only if they have the same
	 * {@code major}, {@code minor}, and {@code label}.
	 */
	public final String label;

	/**
	 * Constructs a new {@link VersionKey}.
	 *
	 * @param major The {@link #major} value for the key.
	 * @param minor The {@link #minor} value for the key.
	 * @param label The {@link #label} value for the key.
	 */
	public VersionKey(int major, int minor, String label) {
		this.major = major;
		this.minor = minor;
		this.label = label;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || getClass() != other.getClass()) {
			return false;
		}
		VersionKey that = (VersionKey) other;
		// TextUtils.equals treats two null labels as equal, which matches hashCode mapping a null
		// label to 0.
		return major == that.major && minor == that.minor && TextUtils.equals(label, that.label);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal keys always share a hash.
		int result = major;
		result = 31 * result + minor;
		result = 31 * result + (label != null ? label.hashCode() : 0);
		return result;
	}
}
