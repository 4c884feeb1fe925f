/*
 * String extensions that fill {{key}} placeholders from a map and test whether a string has any
 * non-whitespace character.
 */
package template

object TextValidator {
    fun String.render(options: Map<String, CharSequence>?): String {
        if (options == null) return this
        var text = this
        for ((key, value) in options) {
            // "Hi {{n}}" with n="Ann" becomes "Hi Ann". Placeholders with no key in options stay
            // unchanged.
            text = text.replace("{{${key}}}", value.toString())
        }
        return text
    }

    fun String.matches(): Boolean {
        val OR_REGEX = "\\S+"
        val regex = OR_REGEX.toRegex()
        // Empty or all-whitespace strings give false.
        return regex.containsMatchIn(this)
    }
}
