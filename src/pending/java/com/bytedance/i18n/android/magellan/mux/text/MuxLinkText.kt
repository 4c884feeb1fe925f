/*
 * Builds a link as a CharSequence from chained settings: text or a text resource, a leading icon,
 * an optional trailing icon, colors, underline and a click handler. buildText reads a link text
 * style and a link state style for styleId from ResourceTask. It assembles a direction mark, a
 * leading icon placeholder, the text and a trailing icon placeholder. It then covers the whole
 * result with either a click span or a plain color span. While pressed, the click span draws the
 * text and every MuxImageSpan at 75% alpha, and it restores full alpha on release.
 */
package com.bytedance.i18n.android.magellan.mux.text

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import clickspan.PressableClickSpan

import com.bytedance.i18n.android.magellan.mux.text.span.MuxImageSpan
import com.bytedance.i18n.android.magellan.mux.tools.ViewAttributeReader
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils

import style.ResourceQuery
import style.ResourceTask
import style.ValueTypes

import ui.drawable2.MuxIconBuilder
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig

import keys.ResourceKeys

import segment.TextSegment

class MuxLinkText() {
    private var styleId = 0
    private var iconStyleId = 0
    private var text: String? = null
    private var textRes: Int? = null
    private var icon: MuxIconConfig? = null
    private var showTrailingIcon = false
    private var onClick: (() -> Unit)? = null
    /**
     * Zero means "not set": only a nonzero value overrides the color read from the state style.
     */
    private var tintColor: Int = 0
    /**
     * Used as the tint of a leading icon that lacks its own color and of the trailing icon, and as
     * the fallback link color when textColor does not resolve.
     */
    private var iconColor: Int? = null
    private var underlineStyle: Int = 0
    private var clickable: Boolean = true

    fun setOnClick(onClick: (() -> Unit)?): MuxLinkText {
        this.onClick = onClick
        return this
    }

    fun setTintColor(color: Int): MuxLinkText {
        this.tintColor = color
        return this
    }

    fun setIconColor(color: Int?): MuxLinkText {
        this.iconColor = color
        return this
    }

    fun setClickable(clickable: Boolean): MuxLinkText {
        this.clickable = clickable
        return this
    }

    fun setShowTrailingIcon(show: Boolean): MuxLinkText {
        this.showTrailingIcon = show
        return this
    }

    fun setIcon(icon: MuxIconConfig): MuxLinkText {
        this.icon = icon
        return this
    }

    fun setStyleId(styleId: Int): MuxLinkText {
        this.styleId = styleId
        return this
    }

    fun setTextRes(textRes: Int): MuxLinkText {
        this.textRes = textRes
        return this
    }

    fun setText(text: String): MuxLinkText {
        this.text = text
        return this
    }

    fun setUnderlineStyle(style: Int): MuxLinkText {
        this.underlineStyle = style
        return this
    }

    /**
     * Literal text takes precedence over textRes. With neither set, the link text is empty.
     */
    private fun resolveText(context: Context, text: String?, textRes: Int?): String {
        if (text != null) {
            return text
        }
        if (textRes != null) {
            return context.resources.getString(textRes)
        }
        return ""
    }

    fun buildText(ctx: Context): CharSequence {
        val linkText = SpannableStringBuilder()
        val textSegment = TextSegment(resolveText(ctx, text, textRes))

        val icon = icon?.copy()
        // text style
        var textColor = 0
        var placeholderPadding = 0
        var iconStyleId = 0
        var iconColor = 0

        // Only the text size, icon size, placeholder padding and icon alignment keys are applied.
        // Any other key in the style is ignored.
        ResourceTask.getStyle(ResourceKeys.linkTextStyle, styleId)?.values()
            ?.forEach {
                when (it.key) {
                    ResourceKeys.textSize -> textSegment.setTextSize(
                        ValueTypes.lengthType()
                            .convert(it.value).toInt()
                    )
                    ResourceKeys.iconSize -> {
                        val w = ValueTypes.widthType().convert(it.value).toInt()
                        if (icon != null) {
                            // The style's icon size fills only dimensions still negative. For
                            // example, width -1 and height 20 with icon size 16 become 16 by 20.
                            if (icon.getWidth() < 0) {
                                icon.setWidth(w)
                            }
                            if (icon.getHeight() < 0) {
                                icon.setHeight(w)
                            }
                        }
                    }
                    ResourceKeys.placeholderPadding -> placeholderPadding = ValueTypes.sizeType()
                        .convert(it.value).toInt()
                    ResourceKeys.iconAlign -> {
                        // Stored in the local iconStyleId, which shadows the field and is later
                        // passed as the leading icon's align value.
                        iconStyleId = ValueTypes.alignType()
                            .convert(it.value).toInt()
                    }

                }
            }
        // Reads the state style for styleId. The values returned depend on clickable.
        ResourceTask.getStyle(ResourceKeys.linkStateStyle, styleId)
            ?.valuesFor(ResourceQuery(clickable = clickable))?.forEach {
                when (it.key) {
                    android.R.attr.textColor ->
                        textColor = ValueTypes.colorType()
                            .convert(it.value).toInt()
                    ResourceKeys.iconStyle ->
                        iconColor = ValueTypes.styleType()
                            .convert(it.value).toInt()

                }
            }
        if (tintColor != 0) {
            textColor = tintColor
        }
        // A right-to-left or left-to-right mark occupies index 0 and is covered by the final color
        // or click span.
        val textDirection = if (ViewUtils.isRtl(ctx)) "\u200F" else "\u200E"// mark
        linkText.append(textDirection)

        if (icon != null) {
            // The icon keeps its own color when it has one. Otherwise it takes the resolved text
            // color and the configured iconColor field as tint.
            if (!MuxIconBuilder.hasOwnColor(icon)) {
                icon.setColor(textColor)
                icon.setTint(this@MuxLinkText.iconColor)
            }
            if (icon.getCount() > 0) {
                val imageSpan = icon.toImageSpan(ctx)
                imageSpan.update(ViewUtils.isRtl(ctx), align = iconStyleId)
                // The "*" is a placeholder character that the image span draws over, one character
                // wide.
                linkText.append("*")
                linkText.setSpan(imageSpan, linkText.length - 1, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        linkText.append(textSegment)
        if (showTrailingIcon) {
            val imageSpan = MuxIconBuilder.muxIcon {
                // The trailing icon is square, with placeholderPadding used as both its width and
                // height.
                applyIconStyle(placeholderPadding, iconColor, textColor, this)
            }.toImageSpan(ctx)
            linkText.append("*")
            // Taken after the append, so location - 1 is the placeholder just added.
            val location = linkText.length
            linkText.setSpan(imageSpan, location - 1, location, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // textColor is resolved as an attribute, falling back to the iconColor field. If both are
        // null, no span is added, so the link gets neither a color nor a click handler.
        val colorRes = ViewAttributeReader.readColor(ctx, textColor) ?: this@MuxLinkText.iconColor
        colorRes?.let {
            // A click span is attached only when a handler exists and clickable is true. Otherwise
            // only the color is applied.
            if (onClick != null && clickable) {
                linkText.setSpan(
                    MuxLinkClickSpan(
                        onClick,
                        it,
                        underlineStyle
                    ), 0, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                linkText.setSpan(ForegroundColorSpan(it), 0, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

        }
        return linkText
    }

    private fun applyIconStyle(
        placeholderPadding: Int,
        iconStyleId: Int,
        textColor: Int,
        icon: MuxIconConfig
    ) {
        icon.setStyleId(iconStyleId)
        icon.setColor(textColor)
        icon.setTint(this.iconColor)
        icon.setWidth(placeholderPadding)
        icon.setHeight(placeholderPadding)
    }

    private class MuxLinkClickSpan(
        private val onClick: (() -> Unit)?,
        private val color: Int,
        private val underlineStyle: Int
    ) : PressableClickSpan(), PressableClickSpan.PressListener {
        /**
         * Current draw alpha, shared by the text paint and all image spans. It starts at the
         * color's own alpha.
         */
        private var alpha = Color.alpha(color)

        override fun onRelease(widget: TextView, text: Spannable, start: Int) {
            alpha = Color.alpha(color)
            updateImageSpanAlpha(text)
        }

        override fun onPress(widget: TextView, text: Spannable, end: Int) {
            // For example, a color alpha of 255 gives a pressed alpha of 191.
            alpha = (Color.alpha(color) * 0.75).toInt()
            updateImageSpanAlpha(text)
        }

        override fun onClick(widget: View) {
            onClick?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Rebuilds the color with the current alpha, so press and release change only its
            // transparency.
            ds.color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
            // style 1 draws the underline
            if (underlineStyle == 1) {
                ds.isUnderlineText = true
            } else {
                ds.isUnderlineText = false
            }
        }

        private fun updateImageSpanAlpha(spannable: Spannable) {
            // Applies to every MuxImageSpan in the whole text, not only those inside this click
            // span's range.
            val imageSpans = spannable.getSpans(0, spannable.length, MuxImageSpan::class.java)
            for (imageSpan in imageSpans) {
                imageSpan.setAlpha(alpha)
            }
        }

        companion object {

        }
    }
}
