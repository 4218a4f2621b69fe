/*
 * Abstract base whose only work is passing the arity to Kotlin's Lambda constructor; it adds no
 * state or behaviour.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the app's function objects: Kotlin's Lambda, which records how many arguments the
 * function takes (its arity).
 */
public abstract class LambdaBase extends Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
