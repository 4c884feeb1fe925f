/*
 * Takes the key-value pairs produced by CssParser.parse and forwards known values to a border,
 * font or foreground setter, calling each setter only when its key is present.
 */
package app.css

object CssStyleApplier {
    /**
     * Returns the value of the first pair with a matching key, so a repeated property keeps its
     * earliest value; null when the key is absent.
     */
    private fun List<Pair<String, String>>.findValue(key: String): String? {
        var value: String? = null
        find { (k, _) -> k == key }
            ?.let { (_, it) -> value = it }
        return value
    }

    fun applyBorder(
        list: List<Pair<String, String>>,
        font: BorderStyleSetter
    ): Unit = with(list) {
        findValue(CssKeys.borderWidth)?.also(font::setBorderWidth)
        findValue(CssKeys.borderColor)?.also(font::setColor)
    }

    fun applyFont(
        list: List<Pair<String, String>> ,
        font: FontStyleSetter
    ): Unit = with(list) {
        findValue(CssKeys.fontSize)?.also(font::setFontSize)
        findValue(CssKeys.color)?.also(font::setColor)
        findValue(CssKeys.fontWeight)?.also(font::setFontWeight)
    }

    fun applyForeground(
        list: List<Pair<String, String>> ,
        font: ForegroundStyleSetter
    ): Unit = with(list) {
        findValue(CssKeys.height)?.also(font::setHeight)
        findValue(CssKeys.foreground)?.also(font::setColor)
    }
}
