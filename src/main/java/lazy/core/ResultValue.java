/*
 * Contract for a source that reports a current long value via now().
 */
package lazy.core;

public interface ResultValue {
	long now();
}
