/*
 * Maps a protobuf enum number to Verbosity, turning unknown numbers into SESSION_VERBOSITY_NONE
 * instead of null.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class VerbosityConverter implements Internal.ListAdapter.Converter {

    @Override
    public final Object convert(Object from) {
        Verbosity result = Verbosity.forNumber((Integer) from);
        return result == null ? Verbosity.SESSION_VERBOSITY_NONE : result;
    }
}
