/*
 * Returns the start index of the first match of toFind, read as a regex pattern, in str. Returns
 * -1 when either is null or nothing matches.
 */
package app.util2

class RegexUtils {
    companion object IndexFinder {
        fun findFirstMatch(str: String?, toFind: String?): Int {
            return if (str == null || toFind == null) {
                -1
            } else {
                val search = Regex(toFind).findAll(str)
                return when (search.firstOrNull()) {
                    null -> -1
                    else -> search.first().range.first
                }
            }
        }
    }
}
