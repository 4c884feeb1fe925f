/*
 * A TextSource whose getText always returns the empty string.
 */
package app.update

class EmptyTextSource : TextSource {
    override fun getText(): String {
        return ""
    }
}
