/*
 * Returns the library's STUB preloader for any factory; the argument is not read.
 */
package unnamed;

import com.yandex.div.core.player.DivPlayerFactory;
import com.yandex.div.core.player.DivPlayerPreloader;

public abstract class PlayerPreloaderFactory {

    public static DivPlayerPreloader createPreloader(DivPlayerFactory playerFactory) {
        return DivPlayerPreloader.STUB;
    }

}
