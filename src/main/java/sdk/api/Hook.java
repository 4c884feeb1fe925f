/*
 * Declares a marker interface with no methods.
 */
package sdk.api;

public interface Hook {
}
