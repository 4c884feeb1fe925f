/*
 * Returns the start index of the last regex match in a string, or -1 for null input or no match.
 */
package belvanex.foundation.utils

class StringExtension {
    companion object {
        fun String?.lastIndexOfRegex(regex: String?): Int {
            if (this == null || regex == null) {
                return -1
            }
            val matches = regex.toRegex().findAll(this)
            return if (matches.iterator().hasNext()) {
                matches.last().range.first
            } else -1
        }
        fun lastIndexOfRegex(str: String, regex: String?, endIndex: Int): Int {
            // Only the prefix before endIndex is searched, and substring throws if endIndex is out
            // of range.
            val inputStr = str.substring(0, endIndex)
            return inputStr.lastIndexOfRegex(regex)
        }
    }
}
