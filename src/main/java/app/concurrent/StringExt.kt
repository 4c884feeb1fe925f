/*
 * Parses a string to Int, giving null for empty or non-numeric text.
 */
package app.concurrent

fun String.parseIntOrNull(): Int? {
    if (isEmpty()) return null
    return runCatching { toInt() }.getOrNull()
}
