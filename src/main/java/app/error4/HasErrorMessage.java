/*
 * Lets any type expose a displayable error message through a single method.
 */
package app.error4;

public interface HasErrorMessage {
    String errorMessage();
}
