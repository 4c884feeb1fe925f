package app.ui.item

import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import dimension.DimensionUtils

/**
 * Fluent builder for a text item. It holds the content, a color that defaults to black, a font
 * resource, an optional ellipsize mode, line and width limits, and start and end padding. Only
 * color, font, content and the click listener have setters. The line, width, wrap and padding
 * values keep whatever the initializers and the init block give them.
 */
class TextBuilder: ClickableItem() {
    var color: Int = Color.BLACK
        private set

    var fontRes: Int = 0
        private set

    /**
     * Null by default, so no truncation mode is chosen unless it is set elsewhere.
     */
    var ellipsize: TextUtils.TruncateAt? = null
        private set
    var content: CharSequence = ""
        private set

    private var singleLine: Boolean = false
    private var autoWrap: Boolean = false

    var maxWidth: Int = 0
        private set
    var maxLines: Int = 0
        private set
    val isSingleLine get() = singleLine
    val isAutoWrap get() = autoWrap

    /**
     * Converts 8dp to pixels with the system display metrics when the builder is constructed, then
     * rounds. For example, at a density of 2.75 this gives 22 pixels.
     */
    var paddingStart = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
        private set

    var paddingEnd = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
        private set

    fun setColor(color: Int): TextBuilder {
        this.color = color
        return this
    }

    fun setFontRes(muxFont: Int): TextBuilder {
        this.fontRes = muxFont
        return this
    }

    fun setOnClickListener(listener: () -> Unit): TextBuilder {
        this.listener = TextClickAdapter(listener)
        return this
    }

    fun setContent(content: CharSequence): TextBuilder {
        this.content = content
        return this
    }

    private class TextClickAdapter(private val listener: () -> Unit): ClickListener {
        override fun onClick() {
            listener.invoke()
        }
    }

    /**
     * Runs after the property initializers above, so it replaces their false and 0 defaults with
     * true and Int.MAX_VALUE.
     */
    init {
        // 文本默认宽度是无限长的
        autoWrap = true
        singleLine = true
        maxLines = Int.MAX_VALUE
        maxWidth = Int.MAX_VALUE
    }
}
