package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Opens {@link FileChannel} instances.
 */
public interface ChannelOpener {
	/**
	 * May throw IOException when the channel cannot be opened.
	 */
	FileChannel openChannel() throws IOException;
}
