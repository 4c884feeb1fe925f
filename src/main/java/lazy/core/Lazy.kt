/*
 * Read-only holder whose value implementations produce on demand.
 */
package lazy.core

interface Lazy<out T> {

	val value: T
}
