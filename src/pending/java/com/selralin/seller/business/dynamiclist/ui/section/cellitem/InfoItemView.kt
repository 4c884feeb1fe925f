/*
 * Builds a vertical column of an icon, a title and a subtitle, and fills it from an InfoCell in
 * bind. The init block creates the three children with default sizes and fonts. Each bind sets
 * visibility, text and font again for every child, so a later bind with less data hides or resets
 * what an earlier bind showed. The icon's size comes from the cell's explicit icon height and
 * width, or else from the image's own dimensions once the view is laid out, or else from a 56dp
 * default.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.image3.ImageOptions
import helper.CreatorOptionsHelper
import ct0.e_2
import number.NumberUtils
import bt0.s_2
import res.ColorIds
import image.setImageOptions
import dimension.DimensionUtils
import model.InfoCell

internal class InfoItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val iconView: FrescoImageView
    private val titleView: MuxTextView
    private val subtitleView: MuxTextView

    companion object {}

    init {
        // A weight of 1 only takes effect when the parent is a LinearLayout, where it shares
        // leftover space with other weighted siblings.
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lp.weight = 1f
        layoutParams = lp
        orientation = VERTICAL

        titleView = MuxTextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The title keeps at least 27dp of height even when it has one short line; at density
            // 2.0 that is 54px.
            minHeight = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27f, Resources.getSystem().displayMetrics))
            gravity = Gravity.CENTER
            // Font 42 is the default title font, and bind restores it when the cell gives no font
            // config.
            setMuxFont(42)
        }
        subtitleView = MuxTextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setMuxFont(61)
            setTextColorRes(ColorIds.subtitleText)
        }
        iconView = FrescoImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics))
            )
            gravity = Gravity.CENTER
            ViewUtils.applyMargins(this, null, null, null, DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)), requestLayout = false)
        }

        // The order of these calls sets the vertical order: icon on top, then title, then
        // subtitle.
        addView(iconView)
        addView(titleView)
        addView(subtitleView)
    }

    fun bind(info: InfoCell?) {
        // When the title is null, this clears text left over from an earlier bind before the view
        // is hidden below.
        titleView.text = info?.title()
        CreatorOptionsHelper.ifNotNull(info?.title()) {
            ViewUtils.show(titleView)
            titleView.text = it
        }.otherwise {
            ViewUtils.hide(titleView)
        }
        // The font id is taken from fontId first and from fontSpec's fontId second. If a font
        // config exists but both ids are null, the title keeps whatever font it already had.
        CreatorOptionsHelper.ifNotNull(info?.style()?.fontConfig()) {
            NumberUtils.firstNonNull(it.fontId(), it.fontSpec()?.fontId())?.let { font ->
                titleView.setMuxFont(font.toInt())
            }
        }.otherwise {
            titleView.setMuxFont(42)
        }
        CreatorOptionsHelper.ifNotNull(info?.subtitle()) {
            ViewUtils.show(subtitleView)
            subtitleView.text = it
        }.otherwise {
            ViewUtils.hide(subtitleView)
        }
        // The icon is shown only for a non-empty URL list; a null or empty list hides it at the
        // else branch.
        val urls = info?.icon()?.image()?.urls()
        if (!urls.isNullOrEmpty()) {
            ViewUtils.show(iconView)
            iconView.setImageOptions(
                ImageOptions.ImageOptionsBuilder().apply {
                    setUrls(info?.icon()?.image()?.urls())
                    setRoundParams(
                        e_2().q(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
                    )
                    setActualImageScaleType(s_2.b_2.g)
                }.build()
            )
            // There are three sizing cases. Height alone gives that height in dp at full width.
            // Both values give an exact dp size. Neither value sizes the icon from the image. A
            // width with no height matches no case and keeps the previous layout params.
            val height = info?.icon()?.height()
            val width = info?.icon()?.width()
            // For example, height 40 with no width gives 120px at density 3.0, stretched to the
            // parent's width.
            if (height != null && width == null) {
                val lp = iconView.layoutParams as LayoutParams
                lp.height = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height.toFloat(), Resources.getSystem().displayMetrics))
                lp.width = LayoutParams.MATCH_PARENT
                iconView.layoutParams = lp
            }
            // For example, height 40 and width 60 at density 3.0 give a 180×120px icon.
            CreatorOptionsHelper.ifBothNotNull(height, width) { height, width ->
                val lp = iconView.layoutParams as LayoutParams
                lp.height = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height.toFloat(), Resources.getSystem().displayMetrics))
                lp.width = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), Resources.getSystem().displayMetrics))
                iconView.layoutParams = lp
            }
            if (height == null && width == null) {
                val imageWidth = info?.icon()?.image()?.width()
                val imageHeight = info?.icon()?.image()?.height()
                // Both image dimensions are needed for the ratio, and the non-zero width check
                // keeps the posted division from dividing by zero.
                if (imageWidth != null && imageHeight != null && imageWidth != 0) {
                    val lp = iconView.layoutParams as LayoutParams
                    // Full width is set first, so the posted block reads the laid-out width it
                    // scales from.
                    lp.width = LayoutParams.MATCH_PARENT
                    iconView.layoutParams = lp
                    // Keeps the image's aspect ratio once the icon has been laid out at full width
                    HandlerHook.viewPost(this) {
                        val postedLp = iconView.layoutParams as LayoutParams
                        // Integer arithmetic truncates the result. For example, a 360px-wide view
                        // with a 200×100 image gets 360 × 100 / 200 = 180px. The multiplication
                        // runs before the division to keep precision, and an imageWidth of 0 never
                        // reaches here.
                        postedLp.height = iconView.width * imageHeight / imageWidth
                        iconView.layoutParams = postedLp
                    }
                } else {
                    // This fallback matches the 56dp full-width size set in init.
                    val lp = iconView.layoutParams as LayoutParams
                    lp.width = LayoutParams.MATCH_PARENT
                    lp.height = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics))
                    iconView.layoutParams = lp
                }
            }
        } else {
            ViewUtils.hide(iconView)
        }
    }
}
