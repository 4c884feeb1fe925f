/*
 * Shows a one-row error tip: a 16dp icon followed by a text view, inside a horizontal LinearLayout
 * with a rounded 4dp background. The constructor builds both children, adds them icon first and
 * installs the default background, so every setter below can assume the children exist. Callers
 * then fill in content through the public setters: plain or rich text into the same text view, a
 * color for that text, image URLs for the icon, and a solid color that replaces the background
 * drawable.
 */
package com.bytedance.i18n.magellan.mux_business.tipsbar

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import app.image3.ImageOptions
import app.image3.loadWithOptions
import dimension.DimensionUtils
import app.richtext.RichTextRenderer
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsToLayout
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import common.RichText
import mux.spans.MovementMethods
import res.ButtonStyleRes
import res.ColorRes
import ui.drawable2.MuxShapeScope
import ui.drawable2.ShapeFactory

open class MuxErrorTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val text: MuxTextView
    private val icon: FrescoImageView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Margins are given in dp and converted with the system display metrics rather than the
        // context's; at density 2.0, applyDimension turns 12dp into 24f and 7dp into 14f before
        // DimensionUtils.roundToInt makes them ints.
        applyMarginsToLayout(
            start = DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12.toFloat(), Resources.getSystem().getDisplayMetrics()
            )),
            top = DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7.toFloat(), Resources.getSystem().getDisplayMetrics()
            )),
            end = DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12.toFloat(), Resources.getSystem().getDisplayMetrics()
            )),
            bottom = DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7.toFloat(), Resources.getSystem().getDisplayMetrics()
            ))
        )
        orientation = HORIZONTAL
        // The default background uses a color attribute (block_background), while
        // setBackgroundDrawable passes its color to setSolidColor instead.
        background = ShapeFactory
            .createShape {
                applyCornerShape(this)
            }
            .createDrawable(context)

        // The icon is built and added before the text, so it sits at the start edge; its fixed
        // 16dp square plus 8dp end margin is measured first and the MATCH_PARENT text fills what
        // remains of the row.
        icon = FrescoImageView(context).apply {
            setActualImageResource(ButtonStyleRes.button_error)
            layoutParams = LayoutParams(
                DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics())),
                DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
            )
            applyMargins(
                end = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().getDisplayMetrics()))
            )
            this@MuxErrorTipsView.addView(this)
        }

        text = MuxTextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.START
            setTextColorRes(ColorRes.content_text_primary)
            setMuxFont(61)
            includeFontPadding = false
            // The movement method stays in place for both setErrorText and showRichText, since
            // both write into this one view.
            movementMethod = MovementMethods.instance
            this@MuxErrorTipsView.addView(this)
        }
    }

    /**
     * Fills the shape scope handed over by ShapeFactory.createShape; the 4dp radius matches
     * applyTintedShape, so swapping backgrounds keeps the same corners.
     */
    private fun applyCornerShape(muxShape: MuxShapeScope) {
        muxShape.setSolidColorAttr(ColorRes.block_background)
        muxShape.setCornerRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics())).toFloat())
    }

    fun setErrorText(text: CharSequence?) {
        this.text.text = text
    }

    fun setErrorTextColor(color: Int) {
        this.text.setTextColor(color)
    }

    /**
     * RichTextRenderer fills the text view directly, overwriting whatever setErrorText put there;
     * needActionIcon is passed through unchanged.
     */
    fun showRichText(richText: RichText, needActionIcon: Boolean) {
        RichTextRenderer.setRichText(this.text, richText, needActionIcon)
    }

    /**
     * The list, null included, goes straight into the image options; this is the only way to
     * change the icon after the button_error resource set in the constructor.
     */
    fun setErrorIcon(urlList: List<String>?) {
        this.icon.loadWithOptions(
            ImageOptions.ImageOptionsBuilder().apply {
                setUrls(urlList)
            }.build()
        )
    }

    /**
     * Builds a fresh drawable on each call and replaces the whole background, including the
     * default one from the constructor.
     */
    fun setBackgroundDrawable(color: Int) {
        this.background = ShapeFactory
            .createShape {
                applyTintedShape(color, this)
            }
            .createDrawable(context)
    }

    private fun applyTintedShape(color: Int, muxShape: MuxShapeScope) {
        muxShape.setSolidColor(color)
        muxShape.setCornerRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics())).toFloat())
    }
}
