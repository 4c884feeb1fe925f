/*
 * Two priority levels; HIGH is declared first, so its ordinal is zero.
 */
package log

enum class Priority {
    HIGH,
    LOW
}
