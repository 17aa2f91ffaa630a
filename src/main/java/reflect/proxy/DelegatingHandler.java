/*
 * Forwards each proxy call to a target object. The method is looked up again by name and parameter
 * types through the target's class loader, so the call reaches the class the target was loaded
 * with.
 */
package reflect.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingHandler implements InvocationHandler {

    public final Object target;

    public DelegatingHandler(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Resolves the same method through the target's class loader and calls it on the target.
        ClassLoader classLoader = target.getClass().getClassLoader();
        try {
            Class<?> cls =  Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            // getDeclaredMethod finds only methods declared directly on that class, not inherited
            // ones.
            Method methodVal = cls.getDeclaredMethod(method.getName(), method.getParameterTypes());

            return methodVal.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception that the target threw, so callers see it directly rather than
            // the reflection wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e2) {
            // Lookup or access failures are wrapped in an unchecked exception that names the
            // method.
            throw new RuntimeException("Reflection failed for method " + method, e2);
        }
    }
}
