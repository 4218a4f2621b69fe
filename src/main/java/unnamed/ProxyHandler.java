/*
 * Dynamic-proxy handler that forwards each call to the stored ActionListener, re-resolving the
 * called method through ActionListener's class loader before invoking it.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProxyHandler implements InvocationHandler {
    public final ActionListener delegate;

    public ProxyHandler(ActionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        ActionListener target = this.delegate;

        ClassLoader cl = ActionListener.class.getClassLoader();

        try {
            // Loading the declaring class by name through that loader maps a Method from another
            // loader onto the class seen by the delegate; true runs its static initializers.
            Class<?> declaringClass = Class.forName(
                    m.getDeclaringClass().getName(),
                    true,
                    cl
            );

            Method realMethod = declaringClass.getDeclaredMethod(
                    m.getName(),
                    m.getParameterTypes()
            );

            return realMethod.invoke(target, args);

        } catch (InvocationTargetException e) {
            // Rethrows the delegate's own exception unwrapped; other reflection failures become
            // RuntimeException.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + m, e);
        }
    }
}
