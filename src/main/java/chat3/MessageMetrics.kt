/*
 * Declares a public interface with no members for implementers to provide.
 */
package chat3

public interface MessageMetrics {
}
