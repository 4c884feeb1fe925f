package app.proxy2;

/**
 * Empty abstract base type.
 */
public abstract class InterceptorBase {
}
