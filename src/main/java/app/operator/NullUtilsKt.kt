/*
 * Returns the receiver when it is non-null, otherwise the supplied fallback item.
 */
package app.operator

fun <T> T?.ifNullUse(item: T): T {
    return this ?: item
}
