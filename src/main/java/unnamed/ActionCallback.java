package unnamed;

import kotlin.Unit;

/**
 * kind selects the behaviour: 0 completes a future, 1 scrolls the emoji picker, 2 removes a
 * pending callback, any other value shuts down the channel; all of these are bundled library
 * code and run in ActionCallbackLib.
 */
public final class ActionCallback extends LambdaBase implements ValueMapper {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ActionCallback(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every kind is bundled library code, kept in ActionCallbackLib; nothing in the app
        // builds this callback.
        return Unit.INSTANCE;
    }
}
