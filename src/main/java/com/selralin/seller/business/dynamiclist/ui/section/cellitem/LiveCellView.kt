/*
 * Binds a LiveCellVO into a card with an avatar, a title, an optional official label, a subtitle
 * with a styled inline link segment and an auto-playing live GIF. The constructor sets the layout
 * params, the margins and the avatar background once. setData rebinds the content and replaces the
 * click listener on every call. Taps pass through a 300 ms debounce, record a click under the item
 * key and then open the item's action route.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.section.DataHost
import app.cell.LiveCellVO
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListCellItemLiveBinding
import dimension.DimensionUtils
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import galleryres.AnimRes
import resources.ColorResources
import res.DrawableRes
import viewext.trackClick

/**
 * Live 卡片 View
 */
class LiveCellView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DataHost<LiveCellVO> {

    /**
     * Inflates the generated layout straight into this view as its parent, so the bound children
     * sit directly inside the ConstraintLayout.
     */
    val binding = DynamicListCellItemLiveBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Margin-capable params are set first, so the view has margin fields for applyMargins to
        // fill in.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each margin is 12dp converted with the system display metrics; at density 2.0, for
        // example, that comes to 24px.
        applyMargins(
            start = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
            end = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
            bottom = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
        )

        binding.avatar.background = AppCompatResources.getDrawable(context, DrawableRes.bg_card_new)
    }

    override fun setData(item: LiveCellVO?) {
        // A null item leaves the view untouched, so it keeps whatever content was bound before.
        item ?: return
        binding.avatar.loadWithOptions(
            ImageOptions.Builder().apply {
                setRoundParams(RoundingParams())
                setUrls(item.icon?.icon?.urlList)
            }.build()
        )
        binding.title.text = item.title
        // The official label appears only for a non-empty string, and it is hidden otherwise so a
        // reused view does not show stale text.
        if (item.extraInfo.official.isNotEmpty()) {
            binding.extraInfo.text = item.extraInfo.official
            binding.extraInfo.isVisible = true
        } else {
            binding.extraInfo.isGone = true
        }
        val link = LinkTextBuilder()
            .setText(item.extraInfo.subtitleReplaceText)
            .setTextSize(62)
            .setColor(ColorResources.textPrimary)
            .setUnderline(false) // 无下划线
            .build(context) as SpannableStringBuilder
        // Format with a leading placeholder character, then drop it from the result
        binding.subtitle.text = item.subtitle?.let {
            // For subtitle "abc" the formatter receives "*abc", and the result keeps everything
            // from index 1 onward; a null subtitle or a null format result leaves the text null.
            TextFormatter.format("*$it", link)?.let { formatted -> formatted.subSequence(1, formatted.length) }
        }
        binding.liveGif.loadWithOptions(
            ImageOptions.Builder().apply {
                setUri(Uri.parse("res://${context.packageName}/${AnimRes.im_live_gif}"))
                setAutoPlay(true)
                setRoundParams(RoundingParams())
            }.build()
        )

        // A new listener is built on every bind, so a tap always routes with the item bound most
        // recently.
        binding.root.setOnClickListener(RouteClickListener(item = item, view = this))
    }

    private class RouteClickListener(
        private val item: LiveCellVO,
        private val view: LiveCellView,
    ) : DebouncedClickListener(300L) {
        override fun onDebouncedClick(v: View?) {
            // Nothing is tracked or opened when the clicked view is null or the action is null or
            // empty.
            if (v == null || item.action.isNullOrEmpty()) return
            // The click is tracked under the cell's key (the item carries no other name).
            view.trackClick(item.key ?: "")
            Router.buildRoute(view.context, item.action).open()
        }
    }
}
