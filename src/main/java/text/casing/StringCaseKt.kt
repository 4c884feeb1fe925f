/*
 * Provides string case helpers: first-letter upper- and lowercasing that touch only ASCII letters,
 * full ASCII-only lowercasing, and toSnakeCase, which lowercases only a string's leading run of
 * capitals using ASCII rules when isJsonCamelCase is set and Unicode rules otherwise.
 */
package text.casing

internal fun String.capitalize(): String {
    if (isEmpty()) return this
    val ch = this[0]
    return if (ch in 'a'..'z') ch.uppercaseChar() + this.substring(1) else this
}

internal fun String.decapitalize(): String {
    if (isEmpty()) return this
    val ch = this[0]
    return if (ch in 'A'..'Z') ch.lowercaseChar() + this.substring(1) else this
}

internal fun String.toSnakeCase(isJsonCamelCase: Boolean) : String {
    fun String.isUpperAt(i: Int) : Boolean {
        return if (isJsonCamelCase) {
            this[i] in 'A'..'Z'
        }else {
            this[i].isUpperCase()
        }
    }
    fun String.lowerCase():String {
        return if (isJsonCamelCase) {
            this.toAsciiLowerCase()
        }else {
            this.lowercase()
        }
    }

    // The string comes back unchanged when it does not start with a capital, for example "fooBar".
    if (isEmpty() || !isUpperAt(0)) return this

    // With only one leading capital, only that character is lowered, so "Foo" becomes "foo".
    if (length ==1 || !isUpperAt(1)) {
        return if (isJsonCamelCase) {
            decapitalize()
        }else if (isNotEmpty()) {
                this[0].lowercaseChar() + substring(1)
        } else {
            this
        }
    }

    // lowercase the leading run of capitals, keeping its last capital as the start of the next word
    val secondUpperPosition = indices.firstOrNull { !isUpperAt(it) }

    return when (secondUpperPosition) {
        null -> {
            // Every character is a capital, so the whole string is lowered: "ABC" becomes "abc".
            this.lowerCase()
        }

        else -> {
            // For "URLValue" the first non-capital is at 4, so "URL" is lowered and "Value" is
            // kept, giving "urlValue".
            this.substring(0, secondUpperPosition - 1).lowerCase() + this.substring(secondUpperPosition - 1)
        }
    }
}

// Lowercases only the ASCII letters A-Z, leaving every other character as it is.
fun String.toAsciiLowerCase(): String {
    val thisLength = this.length
    val result = StringBuilder(thisLength)
    for (i in 0 until thisLength) {
        var char = this[i]
        if (char in 'A'..'Z') {
            char += 'a' - 'A'
        }
        result.append(char)
    }
    return result.toString()
}
