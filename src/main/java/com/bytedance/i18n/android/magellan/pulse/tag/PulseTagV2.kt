/*
 * Builds a horizontal row of an icon holder and a one-line text view on a rounded shape
 * background. The style and the enabled flag are kept as state. Each time either changes,
 * applyStyle turns them into the fill and text colours. While the tag is disabled the style is
 * ignored for colour but kept. The companion's getColor maps each style to a pair of colour
 * resources.
 */
package com.bytedance.i18n.android.magellan.pulse.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.infra.mux.R
import pulsetag.TagStyle

/** The Pulse tag: an optional icon and a short label on a rounded fill whose colours follow its style. */
class PulseTagV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays gone, taking no space, until setIcon puts a view in it.
     */
    private val iconContainer = RelativeLayout(context)
    private val textView = MuxTextView(context)
    private val shape = GradientDrawable().apply { cornerRadius = dp(2f) }
    /**
     * Kept while the tag is disabled, so enabling it again brings back this style's colours.
     */
    private var style = TagStyle.DEFAULT
    private var tagEnabled = true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val h = dp(4f).toInt()
        val v = dp(1f).toInt()
        setPadding(h, v, h, v)
        iconContainer.visibility = View.GONE
        // A fixed 12dp square with 2dp before the text, whatever size the icon view asks for.
        addView(iconContainer, LayoutParams(dp(12f).toInt(), dp(12f).toInt()).apply { marginEnd = dp(2f).toInt() })
        textView.maxLines = 1
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Called in init so a new tag already shows the DEFAULT colours; every field it reads is
        // set by then.
        applyStyle()
    }

    fun setTagText(text: CharSequence?) {
        textView.text = text
    }

    /**
     * Same as setTagText.
     */
    fun setTagTextSpan(text: CharSequence?) {
        textView.text = text
    }

    fun getTagText(): CharSequence = textView.text

    fun setTagType(style: TagStyle) {
        this.style = style
        applyStyle()
    }

    fun getTagType(): TagStyle = style

    fun setTagEnabled(enabled: Boolean) {
        tagEnabled = enabled
        // The view's own enabled state follows the flag too, besides the colours.
        isEnabled = enabled
        applyStyle()
    }

    fun setIcon(icon: View) {
        // Any earlier icon is removed first, so the holder holds at most one view.
        iconContainer.removeAllViews()
        iconContainer.addView(icon)
        iconContainer.visibility = View.VISIBLE
    }

    fun hideIcon() {
        iconContainer.removeAllViews()
        iconContainer.visibility = View.GONE
    }

    fun setTagTextProperties(block: (MuxTextView) -> Unit) {
        block(textView)
    }

    fun setIconContainerProperties(block: (RelativeLayout) -> Unit) {
        block(iconContainer)
    }

    private fun applyStyle() {
        // In either branch the pair's first value is the fill colour and the second the text
        // colour.
        val (fill, text) = if (tagEnabled) getColor(context, style) else disabledColor(context)
        shape.setColor(fill)
        // Setting the background again keeps the shape shown even after another background was
        // set.
        background = shape
        textView.setTextColor(text)
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    companion object {
        /** The fill colour first and the text colour second. */
        @JvmStatic
        fun getColor(context: Context, style: TagStyle): Pair<Int, Int> {
            // The when covers every TagStyle, so a style added without a case here won't compile.
            val fill = when (style) {
                TagStyle.DEFAULT -> R.color.pulse_tag_default_fill
                TagStyle.NEUTRAL -> R.color.pulse_tag_neutral_fill
                TagStyle.POSITIVE -> R.color.pulse_tag_positive_fill
                TagStyle.WARNING -> R.color.pulse_tag_warning_fill
                TagStyle.NEGATIVE -> R.color.pulse_tag_negative_fill
                TagStyle.HIGHLIGHT -> R.color.pulse_tag_highlight_fill
            }
            val text = when (style) {
                TagStyle.DEFAULT -> R.color.pulse_tag_default_text
                TagStyle.NEUTRAL -> R.color.pulse_tag_neutral_text
                TagStyle.POSITIVE -> R.color.pulse_tag_positive_text
                TagStyle.WARNING -> R.color.pulse_tag_warning_text
                TagStyle.NEGATIVE -> R.color.pulse_tag_negative_text
                TagStyle.HIGHLIGHT -> R.color.pulse_tag_highlight_text
            }
            return ContextCompat.getColor(context, fill) to ContextCompat.getColor(context, text)
        }

        // Disabled tags use this one pair whatever their style.
        private fun disabledColor(context: Context): Pair<Int, Int> =
            ContextCompat.getColor(context, R.color.pulse_tag_disabled_fill) to
                ContextCompat.getColor(context, R.color.pulse_tag_disabled_text)
    }
}
