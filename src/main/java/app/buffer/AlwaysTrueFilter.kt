/*
 * A file predicate that accepts every file, ignoring its argument.
 */
package app.buffer

import java.io.File

internal object AlwaysTrueFilter : (File) -> Boolean {
    override fun invoke(p1: File): Boolean {
        return true
    }
}
