/*
 * Adapts a callback to a Kotlin no-argument function whose invoke calls one of two callback
 * methods, picked by the kind fixed at construction, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackPressedAction extends LambdaBase implements Function0 {
  public final int kind;
  public final androidx.activity.a callback;

  public BackPressedAction(androidx.activity.a callback, int kind) {
    super(0);
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    // Kind 1 calls c(); kind 0 and any other value call d().
    switch (this.kind) {
      case 0:
        this.callback.d();
        break;
      case 1:
        this.callback.c();
        break;
      default:
        this.callback.d();
        break;
    }
    // Function0 needs an object result, and Unit carries none.
    return Unit.INSTANCE;
  }
}
