/*
 * Holds the CSS property names that CssParser accepts and CssStyleApplier looks up, exposing each
 * private constant through a read-only getter.
 */
package app.css

/**
 * CSS 属性键名常量
 */
object CssKeys {
    /**
     * Each getter returns the matching constant below, so callers get plain strings.
     */
    val height: String get() = HEIGHT
    val fontSize: String get() = FONT_SIZE
    val color: String get() = COLOR
    val fontWeight: String get() = FONT_WEIGHT
    val borderWidth: String get() = BORDER_WIDTH
    val borderColor: String get() = BORDER_COLOR
    val foreground: String get() = FOREGROUND

    private const val HEIGHT = "height"
    private const val FONT_SIZE = "font-size"
    private const val COLOR = "color"
    private const val FONT_WEIGHT = "font-weight"
    private const val BORDER_WIDTH = "border-width"
    private const val BORDER_COLOR = "border-color"
    private const val FOREGROUND = "foreground"
}
