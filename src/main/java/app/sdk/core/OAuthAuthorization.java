/*
 * Declares a final class that has no fields, methods or constructor of its own.
 */
package app.sdk.core;

public final class OAuthAuthorization {
}
