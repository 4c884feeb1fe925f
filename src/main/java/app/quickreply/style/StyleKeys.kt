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

    // The theme's component styles (app.theme, app.ui.style) and its font styles (app.font): a
    // view's size, paddings, colours, stroke, corners and alpha; the font styles' size, line
    // height, font file and letter spacing; and the style code a font style scope maps to.
    private val ALPHA = StyleKey<Number>(android.R.attr.alpha)
    private val BACKGROUND = StyleKey<Int>(android.R.attr.background)
    private val TEXT_COLOR = StyleKey<Int>(android.R.attr.textColor)
    private val WIDTH = StyleKey<Int>(android.R.attr.width)
    private val HEIGHT = StyleKey<Int>(android.R.attr.height)
    private val MAX_WIDTH = StyleKey<Int>(android.R.attr.maxWidth)
    private val MIN_WIDTH = StyleKey<Int>(android.R.attr.minWidth)
    private val PADDING_START = StyleKey<Int>(android.R.attr.paddingStart)
    private val PADDING_END = StyleKey<Int>(android.R.attr.paddingEnd)
    private val PADDING_HORIZONTAL = StyleKey<Int>(android.R.attr.paddingHorizontal)
    private val PADDING_VERTICAL = StyleKey<Int>(android.R.attr.paddingVertical)
    private val LABEL_PADDING_START = StyleKey<Int>(android.R.attr.paddingLeft)
    private val LABEL_PADDING_END = StyleKey<Int>(android.R.attr.paddingRight)
    private val ICON_PADDING = StyleKey<Int>(DefaultValues.PADDING_KEY)
    private val STROKE_COLOR = StyleKey<Int>(android.R.attr.strokeColor)
    private val STROKE_WIDTH = StyleKey<Int>(android.R.attr.strokeWidth)
    private val RADIUS = StyleKey<Int>(android.R.attr.radius)
    private val SHAPE = StyleKey<Any>(android.R.attr.shape)
    private val LETTER_SPACING = StyleKey<Number>(android.R.attr.letterSpacing)

    fun alphaKey(): StyleKey<Number> = ALPHA
    fun backgroundKey(): StyleKey<Int> = BACKGROUND
    fun textColorKey(): StyleKey<Int> = TEXT_COLOR
    fun widthKey(): StyleKey<Int> = WIDTH
    fun heightKey(): StyleKey<Int> = HEIGHT
    fun maxWidthKey(): StyleKey<Int> = MAX_WIDTH
    fun paddingStartKey(): StyleKey<Int> = PADDING_START
    fun paddingEndKey(): StyleKey<Int> = PADDING_END
    fun iconSizeKey(): StyleKey<Number> = ICON_SIZE
    fun iconPaddingKey(): StyleKey<Int> = ICON_PADDING
    fun strokeColorKey(): StyleKey<Int> = STROKE_COLOR
    fun fontSize(): StyleKey<Number> = TEXT_SIZE
    fun lineHeight(): StyleKey<Number> = LINE_HEIGHT
    fun fontPath(): StyleKey<String> = TYPEFACE
    fun letterSpacing(): StyleKey<Number> = LETTER_SPACING

    val alpha: StyleKey<Number> get() = ALPHA
    val backgroundColor: StyleKey<Int> get() = BACKGROUND
    val textColor: StyleKey<Int> get() = TEXT_COLOR
    val widthKey: StyleKey<Int> get() = WIDTH
    val heightKey: StyleKey<Int> get() = HEIGHT
    val height: StyleKey<Int> get() = HEIGHT
    val minWidth: StyleKey<Int> get() = MIN_WIDTH
    val paddingHorizontal: StyleKey<Int> get() = PADDING_HORIZONTAL
    val paddingVertical: StyleKey<Int> get() = PADDING_VERTICAL
    val labelPaddingStart: StyleKey<Int> get() = LABEL_PADDING_START
    val labelPaddingEnd: StyleKey<Int> get() = LABEL_PADDING_END
    val iconSpacing: StyleKey<Int> get() = ICON_PADDING
    val strokeWidth: StyleKey<Int> get() = STROKE_WIDTH
    val radiusKey: StyleKey<Int> get() = RADIUS
    val shape: StyleKey<Any> get() = SHAPE

    /** A font style scope's entry: the code of the font style (in the font scope) it stands for. */
    val styleKey: StyleKey<Number> get() = FONT
}
