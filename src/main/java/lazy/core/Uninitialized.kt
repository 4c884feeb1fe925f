/*
 * Sentinel for a lazy value not yet computed, distinct from null.
 */
package lazy.core

object Uninitialized
