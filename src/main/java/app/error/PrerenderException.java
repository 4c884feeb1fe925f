/*
 * Checked exception with no members beyond those inherited from Exception.
 */
package app.error;

public class PrerenderException extends Exception {
}
