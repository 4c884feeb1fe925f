/*
 * A null-tolerant emptiness check: null and zero-length strings both return false.
 */
package app.util

fun String?.isNotEmpty(): Boolean {
    return this != null && this.length > 0
}
