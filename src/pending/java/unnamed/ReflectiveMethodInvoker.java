/*
 * Calls a stored Method reflectively, passing the requested class and Object.class as its two
 * arguments, after checkClass has validated the requested class. Reflective failures reach the
 * caller as the declared checked exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveMethodInvoker extends BannerSequenceSelector {

    public final Method targetMethod;

    public ReflectiveMethodInvoker(Method method) {
        targetMethod = method;
    }

    @Override
    public final Object invokeWithClass(Class request)
            throws IllegalAccessException, InvocationTargetException {

        BannerSequenceSelector.checkClass(request);
        Object[] args = new Object[]{request, Object.class};
        // The receiver is null, so the stored method must be static; invoking an instance method
        // this way throws NullPointerException.
        return targetMethod.invoke(null, args);
    }
}
