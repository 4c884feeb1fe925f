/*
 * Collects link settings through chained setters and turns them in build into one spannable: a
 * direction mark, an optional leading icon, the styled link text and an optional chevron. build
 * reads two registered attribute maps, one keyed by the font code and one by the style resource
 * filtered by the enabled state, and feeds their values to FormattedText, the icon builders and
 * the colour spans. ClickableMuxSpan works with MovementMethods, which calls its press and release
 * hooks to dim and restore the drawables while a finger is down.
 */
package mux.spans

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys
import app.quickreply.style.ViewStateCondition
import app.span.DrawableSpan
import app.span.LinkSpan2
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.isRtl
import mux.style.DefaultValues.FONT_KEY
import mux.style.DefaultValues.FONT_STYLE_KEY
import mux.style.DefaultValues.ICON_RES_KEY
import mux.style.DefaultValues.ICON_SIZE_KEY
import mux.style.DefaultValues.PADDING_KEY
import mux.style.DefaultValues.SIZE_KEY
import mux.style.DefaultValues.STYLE_KEY
import ui.drawable2.MuxIconBuilder
import ui.drawable2.MuxIconFactory

class LinkTextBuilder {
    private var text: String? = null
    private var textRes: Int? = null
    private var font: Int = 0
    private var styleRes = 0
    private var icon: MuxIconBuilder? = null
    private var chevron = false
    private var onClick: (() -> Unit)? = null
    private var colorAttr: Int = 0
    private var colorInt: Int? = null
    private var underLineStyle: Int = 0
    private var enabled: Boolean = true

    /**
     * An explicit text wins over a string resource even when both are set; with neither, the link
     * text is empty.
     */
    private fun resolveText(ctx: Context, text: String?, textRes: Int?): String {
        return when {
            text != null -> text
            textRes != null -> ctx.resources.getString(textRes)
            else -> ""
        }
    }

    fun build(ctx: Context): CharSequence {
        return SpannableStringBuilder().also { ssb ->
            var iconSize = 0
            var iconResId = 0
            var colorAttrId = 0
            val formattedText = FormattedText(resolveText(ctx, text, textRes))
            // Sizes and tint below are written to what copy() returns rather than to the stored
            // icon field.
            val iconLocal = icon?.copy()
            // End margin in pixels between the leading icon and the text, from PADDING_KEY; stays
            // 0 when the font attributes lack it.
            var padding = 0

            // font
            val fontAttribute = AttributeRegistry.get(FONT_STYLE_KEY, font)
            // Unknown keys are ignored. FONT_KEY styles the text itself, SIZE_KEY sizes the
            // leading icon, ICON_SIZE_KEY sizes the chevron and PADDING_KEY spaces the leading
            // icon.
            fontAttribute?.attrMap?.forEach { (key, value) ->
                when (key) {
                    FONT_KEY -> {
                        val font = StyleKeys.fontConverter().convert(value).toInt()
                        formattedText.applyFont(font)
                    }

                    SIZE_KEY -> {
                        val fontSize = StyleKeys.sizeConverter().convert(value).toInt()
                        iconLocal?.apply {
                            // A negative width or height counts as unset and takes the font size,
                            // so an icon given explicit dimensions keeps them.
                            if (width < 0) {
                                width = fontSize
                            }
                            if (height < 0) {
                                height = fontSize
                            }
                        }
                    }

                    ICON_SIZE_KEY -> {
                        iconSize = StyleKeys.iconSizeConverter().convert(value).toInt()
                    }

                    PADDING_KEY -> {
                        padding = StyleKeys.paddingConverter().convert(value).toInt()
                    }
                }
            }

            // text linkStyle
            val style1 = AttributeRegistry.get(STYLE_KEY, styleRes)
            // Only the attributes for the current enabled state are read, so a disabled link can
            // get a different colour or chevron icon.
            style1?.getAttrsForCondition(ViewStateCondition(enabled = this.enabled))?.forEach { (key, value) ->
                when (key) {
                    android.R.attr.textColor -> {
                        colorAttrId = StyleKeys.colorAttrConverter().convert(value).toInt()
                    }

                    ICON_RES_KEY -> {
                        iconResId = StyleKeys.iconResConverter().convert(value).toInt()
                    }
                }
            }
            // A colour attribute set through setColorAttr overrides the style's text colour; 0
            // means none was set.
            if (colorAttr != 0) {
                colorAttrId = colorAttr
            }

            // leading direction mark matching the layout direction
            if (ctx.isRtl()) {
                ssb.append("\u200f")
            } else {
                ssb.append("\u200e")
            }

            // pre icon
            if (iconLocal != null) {
                // An icon with its own tint keeps it; otherwise it takes the same colour attribute
                // and colour int as the text.
                if (!MuxIconFactory.hasTint(iconLocal)) {
                    iconLocal.tintAttr = colorAttrId
                    iconLocal.tintColor = colorInt
                }
                // With no resource id above 0, nothing is appended, not even the placeholder.
                if (iconLocal.iconRes > 0) {
                    val drawable = iconLocal.toAlignedDrawable(ctx)
                    drawable.setMargins(ctx.isRtl(), end = padding)
                    // The asterisk only holds a place; the drawable span over that one character
                    // draws the icon instead.
                    ssb.append("*")
                    ssb.setSpan(drawable, ssb.length - 1, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            ssb.append(formattedText)

            // append chevron
            if (chevron) {
                // The chevron takes its resource from the style's ICON_RES_KEY and its square size
                // from ICON_SIZE_KEY, each 0 when the attribute is absent.
                val drawable = MuxIconFactory.createIconBuilder {
                    iconRes = iconResId
                    tintAttr = colorAttrId
                    tintColor = colorInt
                    width = iconSize
                    height = iconSize
                }.toAlignedDrawable(ctx)
                ssb.append("*")
                val spanStart = ssb.length
                ssb.setSpan(drawable, spanStart - 1, spanStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // resolve the color attr, falling back to colorInt (which may name a colour resource)
            val foundColor = MuxResourceUtils.resolveColorAttr(ctx, colorAttrId) ?: colorInt?.let { resolveColorValue(ctx, it) }

            // When neither the attribute nor colorInt yields a colour, no span is set at all, so
            // the click action is not attached either.
            foundColor?.let { color ->
                onClick?.let { onClick ->
                    if (enabled) {
                        // The action becomes clickable only while enabled; a disabled link, or one
                        // with no action, just gets the colour. Either span runs from 0 to the
                        // end, covering the direction mark, icons and text.
                        val span = ClickableMuxSpan(onClick, color, underLineStyle)
                        ssb.setSpan(span, 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        val span = ForegroundColorSpan(color)
                        ssb.setSpan(span, 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                } ?: run {
                    val span = ForegroundColorSpan(color)
                    ssb.setSpan(span, 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Every setter returns this builder so calls chain; values only take effect when build runs.
     */
    fun setOnClick(event: (() -> Unit)?): LinkTextBuilder = apply {
        this.onClick = event
    }

    fun setColorAttr(colorAttr: Int): LinkTextBuilder = apply {
        this.colorAttr = colorAttr
    }

    fun setColorInt(colorInt: Int?): LinkTextBuilder = apply {
        this.colorInt = colorInt
    }

    fun setEnabled(enabled: Boolean): LinkTextBuilder = apply {
        this.enabled = enabled
    }

    fun setChevron(chevron: Boolean): LinkTextBuilder = apply {
        this.chevron = chevron
    }

    fun setIcon(icon: MuxIconBuilder): LinkTextBuilder = apply {
        this.icon = icon
    }

    fun setFont(font: Int): LinkTextBuilder = apply {
        this.font = font
    }

    fun setTextRes(textRes: Int): LinkTextBuilder = apply {
        this.textRes = textRes
    }

    fun setText(text: String): LinkTextBuilder = apply {
        this.text = text
    }

    fun setUnderLineStyle(underLineStyle: Int): LinkTextBuilder = apply {
        this.underLineStyle = underLineStyle
    }

    /** A colour given as a colour or attribute resource is resolved; any other value is the colour. */
    private fun resolveColorValue(ctx: Context, value: Int): Int =
        if (runCatching { ctx.resources.getResourceTypeName(value) }.getOrNull() in setOf("color", "attr")) {
            // getResourceTypeName throws for an id that is no resource, which runCatching turns
            // into null, so a plain colour such as 0xFF2060C0 skips this branch; if resolving a
            // resource yields null, the id itself is used as the colour.
            MuxResourceUtils.resolveColor(ctx, value) ?: value
        } else {
            value
        }

    // The callers' other names for the setters above: the link text (or its string resource), the
    // font code, the colour (a colour, or a colour or attribute resource), the click action.
    fun text(text: CharSequence): LinkTextBuilder = setText(text.toString())
    fun text(textRes: Int): LinkTextBuilder = setTextRes(textRes)
    fun setText(textRes: Int): LinkTextBuilder = setTextRes(textRes)
    fun withText(text: CharSequence): LinkTextBuilder = text(text)
    fun clickText(text: CharSequence): LinkTextBuilder = text(text)
    fun setTarget(text: CharSequence): LinkTextBuilder = text(text)
    fun url(text: CharSequence): LinkTextBuilder = text(text)
    fun append(text: CharSequence): LinkTextBuilder = text(text)
    fun setSuffix(text: CharSequence): LinkTextBuilder = text(text)
    fun textRes(textRes: Int): LinkTextBuilder = setTextRes(textRes)
    fun withTextRes(textRes: Int): LinkTextBuilder = setTextRes(textRes)

    /**
     * All of these store their argument as the font style code that build looks up under
     * FONT_STYLE_KEY.
     */
    fun font(font: Int): LinkTextBuilder = setFont(font)
    fun muxFont(font: Int): LinkTextBuilder = setFont(font)
    fun fontSize(font: Int): LinkTextBuilder = setFont(font)
    fun fontStyle(font: Int): LinkTextBuilder = setFont(font)
    fun textSize(font: Int): LinkTextBuilder = setFont(font)
    fun setTextSize(font: Int): LinkTextBuilder = setFont(font)
    fun withTextSize(font: Int): LinkTextBuilder = setFont(font)
    fun size(font: Int): LinkTextBuilder = setFont(font)
    fun setSize(font: Int): LinkTextBuilder = setFont(font)
    fun style(font: Int): LinkTextBuilder = setFont(font)
    fun setStyle(font: Int): LinkTextBuilder = setFont(font)
    fun withStyle(font: Int): LinkTextBuilder = setFont(font)
    fun textStyle(font: Int): LinkTextBuilder = setFont(font)
    fun setTypography(font: Int): LinkTextBuilder = setFont(font)
    fun flags(font: Int): LinkTextBuilder = setFont(font)
    fun setFlags(font: Int): LinkTextBuilder = setFont(font)
    fun spanFlags(font: Int): LinkTextBuilder = setFont(font)
    fun delimiter(font: Int): LinkTextBuilder = setFont(font)
    fun maxLength(font: Int): LinkTextBuilder = setFont(font)

    /**
     * All of these store colorInt, which build uses only when the colour attribute resolves to
     * nothing; a colour or attribute resource id is resolved, any other value is the colour.
     */
    fun color(color: Int): LinkTextBuilder = setColorInt(color)
    fun setColor(color: Int): LinkTextBuilder = setColorInt(color)
    fun textColor(color: Int): LinkTextBuilder = setColorInt(color)
    fun setTextColor(color: Int): LinkTextBuilder = setColorInt(color)
    fun withTextColor(color: Int): LinkTextBuilder = setColorInt(color)
    fun withColor(color: Int): LinkTextBuilder = setColorInt(color)
    fun colorRes(color: Int): LinkTextBuilder = setColorInt(color)
    fun highlight(color: Int): LinkTextBuilder = setColorInt(color)
    fun colorAttr(colorAttr: Int): LinkTextBuilder = setColorAttr(colorAttr)
    fun textColorAttr(colorAttr: Int): LinkTextBuilder = setColorAttr(colorAttr)

    fun onClick(event: () -> Unit): LinkTextBuilder = setOnClick(event)
    fun withClickAction(event: () -> Unit): LinkTextBuilder = setOnClick(event)
    fun icon(icon: MuxIconBuilder): LinkTextBuilder = setIcon(icon)
    /**
     * true maps to ClickableMuxSpan.UNDERLINE_STYLE and false to 0, which updateDrawState draws
     * without an underline.
     */
    fun setUnderline(underline: Boolean): LinkTextBuilder =
        setUnderLineStyle(if (underline) ClickableMuxSpan.UNDERLINE_STYLE else 0)
    /**
     * Same result as build; no placeholder is looked for or replaced.
     */
    fun toSpannableAndReplacePlaceHolder(ctx: Context): CharSequence = build(ctx)

    /**
     * Draws the link in its colour with an alpha that follows touch: MovementMethods calls
     * onLongClick on press, dimming text and drawables to 75% alpha, and the three-argument
     * onClick on release, restoring the colour's own alpha, before the View onClick runs the
     * action.
     */
    private class ClickableMuxSpan(
        private val onClick: (() -> Unit)?,
        private val colorInt: Int,
        private val underLineStyle: Int
    ) : LinkSpan2(), LinkSpan2.Listener {

        // Shared by the text paint and every DrawableSpan in the text; starts at the colour's own
        // alpha.
        private var alpha = Color.alpha(colorInt)

        private fun updateSpanAlpha(text: Spannable) {
            // Every DrawableSpan in the whole text is updated, not only those under this span.
            text.getSpans(0, text.length, DrawableSpan::class.java).forEach {
                it.setAlpha(alpha)
            }
        }

        override fun onClick(widget: TextView, text: Spannable, offset: Int) {
            alpha = Color.alpha(colorInt)
            updateSpanAlpha(text)
        }

        override fun onLongClick(widget: TextView, text: Spannable, offset: Int) {
            val alphaFactor = 0.75
            // Example: a colour with alpha 255 gives 255 × 0.75 = 191.25, truncated to 191.
            alpha = (Color.alpha(colorInt) * alphaFactor).toInt()
            updateSpanAlpha(text)
        }

        override fun onClick(widget: View) {
            onClick?.invoke()
        }

        // Runs on each redraw, so the alpha set on press or release shows once the widget is
        // invalidated; red, green and blue always come from colorInt.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.argb(
                alpha,
                Color.red(colorInt),
                Color.green(colorInt),
                Color.blue(colorInt)
            )
            // Only style 1 underlines; every other value, including the default 0, removes the
            // underline.
            when (underLineStyle) {
                UNDERLINE_STYLE -> {
                    ds.isUnderlineText = true
                }
                else -> {
                    ds.isUnderlineText = false
                }
            }
        }

        companion object {
            const val UNDERLINE_STYLE = 1
        }
    }
}
