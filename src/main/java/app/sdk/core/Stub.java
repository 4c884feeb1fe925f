/*
 * A final class with no declared members.
 */
package app.sdk.core;

public final class Stub {
}
