/*
 * Declares an empty interface plus a nested class that implements it with nothing.
 */
package sdk.api;

public interface Defaults {
    class DefaultImpl implements Defaults {
    }
}
