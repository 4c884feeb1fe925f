/*
 * Orders File objects by their name strings, compared lexicographically and case-sensitively.
 */
package gecko

import java.io.File
import java.util.Comparator

class FileNameComparatorFirst<T> : Comparator<File> {
    override fun compare(left: File, right: File): Int {
        return compareValues(left.name, right.name)
    }
}
