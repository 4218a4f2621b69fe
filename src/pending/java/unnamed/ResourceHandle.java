/*
 * Closing it calls DisposableHooks.onDisposed and nothing else; it holds no state.
 */
package unnamed;

import com.yandex.div.core.Disposable;

public final class ResourceHandle implements Disposable, AutoCloseable {

  @Override
  public final void close() {
    DisposableHooks.onDisposed();
  }
}
