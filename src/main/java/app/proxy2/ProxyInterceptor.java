package app.proxy2;

import java.lang.reflect.Method;

/**
 * Abstract interceptor with hooks around a method invocation.
 */
public abstract class ProxyInterceptor {
    /**
     * Called with the invocation result.
     *
     * @param object the proxied object
     * @param method the invoked method
     * @param args the method arguments
     * @param result the post-invocation result
     * @return the given result by default
     */
    public Object afterProxy(Object object, Method method,Object[] args,Object result){
        // Passing the result through unchanged lets subclasses override only the hooks they need.
        return result;
    }

    /**
     * Called before the invocation.
     *
     * @param object the proxied object
     * @param method the method to invoke
     * @param args the method arguments
     * @return null by default
     */
    public Object beforeProxy(Object object, Method method,Object[] args){
        // Yields null by default; subclasses that need a value before the invocation override
        // this.
        return null;
    }
}
