/*
 * Invokes a stored method with no receiver, which requires a static method, passing the target
 * class and a fixed int.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StaticMethodInvoker extends BannerSequenceSelector {
    public final Method method;
    public final int argument;

    public StaticMethodInvoker(int argument, Method method) {
        this.method = method;
        this.argument = argument;
    }

    @Override
    public Object invoke(Class targetClass) throws IllegalAccessException, InvocationTargetException {
        // Runs the instantiability check before the reflective call; the int is boxed to Integer.
        BannerSequenceSelector.assertInstantiable(targetClass);
        Object[] args = new Object[]{targetClass, this.argument};
        return this.method.invoke(null, args);
    }

}
