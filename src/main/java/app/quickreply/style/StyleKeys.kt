package app.quickreply.style

import mux.style.DefaultValues

/**
 * The style attributes a registered style may carry, each keyed by the framework attribute it
 * stands for.
 */
object StyleKeys {
    class StyleKey<T>(val attr: Int) {
        fun key(): Int = attr
        fun id(): Int = attr

        @Suppress("UNCHECKED_CAST")
        fun cast(value: Any): T = value as T
        fun parse(value: Any): T = cast(value)
        fun convert(value: Any): T = cast(value)
    }

    private val AUTO_MIRROR = StyleKey<Boolean>(android.R.attr.autoMirrored)

    /** Whether an icon flips in right-to-left layouts. */
    fun autoMirror(): StyleKey<Boolean> = AUTO_MIRROR

    // The link text styles (mux.spans): a font style's font code, sizes and padding in px, a link
    // style's colour attribute and chevron icon; a font's line height and size and typeface name.
    private val FONT = StyleKey<Number>(DefaultValues.FONT_KEY)
    private val SIZE = StyleKey<Number>(DefaultValues.SIZE_KEY)
    private val ICON_SIZE = StyleKey<Number>(DefaultValues.ICON_SIZE_KEY)
    private val PADDING = StyleKey<Number>(DefaultValues.PADDING_KEY)
    private val ICON_RES = StyleKey<Number>(DefaultValues.ICON_RES_KEY)
    private val COLOR_ATTR = StyleKey<Number>(android.R.attr.textColor)
    private val LINE_HEIGHT = StyleKey<Number>(android.R.attr.lineHeight)
    private val TEXT_SIZE = StyleKey<Number>(android.R.attr.textSize)
    private val TYPEFACE = StyleKey<String>(android.R.attr.typeface)

    fun fontConverter(): StyleKey<Number> = FONT
    fun sizeConverter(): StyleKey<Number> = SIZE
    fun iconSizeConverter(): StyleKey<Number> = ICON_SIZE
    fun paddingConverter(): StyleKey<Number> = PADDING
    fun iconResConverter(): StyleKey<Number> = ICON_RES
    fun colorAttrConverter(): StyleKey<Number> = COLOR_ATTR
    fun lineHeightConverter(): StyleKey<Number> = LINE_HEIGHT
    fun textSizeConverter(): StyleKey<Number> = TEXT_SIZE
    fun typefaceConverter(): StyleKey<String> = TYPEFACE
    fun textSize(): StyleKey<Number> = TEXT_SIZE
    fun fontFamily(): StyleKey<String> = TYPEFACE
}
