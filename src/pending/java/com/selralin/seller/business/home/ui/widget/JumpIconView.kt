/*
 * A 24dp home-page icon that can carry an alert badge. Init sizes the view and adds a full-size
 * image with a 1dp border. bindIcon loads the image and sets a click that logs a button_click
 * event, then opens the icon's jump URL; in the revamp experiment with no URL, it opens a section
 * picker whose selection opens the chosen cell's URL instead. updateBadge chooses a count, dot or
 * empty setup, which writes the badge fields and right margin, then shows or hides the badge based
 * on isRevamp alone.
 */
package com.selralin.seller.business.home.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import client.AppJumpIcon
import res.ColorRes
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeLayout
import com.bytedance.i18n.android.magellan.mux.tools.ViewAttributeReader
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.image3.ImageOptions
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import common.AppCellItem
import section.OnItemSelectedListener
import section.SectionPicker
import imageloader.loadImage
import dimension.DimensionUtils
import analytics.events.EventBuilder

class JumpIconView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MuxAlertBadgeLayout(context, attrs, defStyleAttr) {
    /**
     * The image fills the parent, so it covers the whole 24dp square set in init.
     */
    private val imageView: FrescoImageView = FrescoImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    init {
        // dp sizes use the system display metrics, e.g. at density 2.0, 24dp becomes 48px.
        layoutParams = FrameLayout.LayoutParams(
            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)),
            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics))
        )
        addView(imageView)
        setBorderWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)))
        setBorderColor(ViewAttributeReader.resolveColor(context, ColorRes.borderColor))
    }

    /**
     * 绑定 jumpIcon 数据，渲染 icon 图片并设置点击跳转事件
     */
    fun bindIcon(item: AppJumpIcon?) {
        imageView.loadImage(ImageOptions.Builder().setUrls(item?.icon?.image?.urls).build())
        imageView.setOnClickListener {
            // click_for falls back to "error_entry_icon" when the name is null or empty, so the
            // event never sends a blank entry.
            EventBuilder("button_click")
                .put("click_for", item?.name?.takeIf { it.isNotEmpty() } ?: "error_entry_icon")
                .put("page_name", "home_page")
                .send()

            // In revamp, a null or empty jumpUrl falls through to the section picker, and if
            // sections are also null or empty the click only logs. Outside revamp the URL goes to
            // the router as it is, even when null.
            if (UKWorkBenchAB.isRevamp()) {
                item?.icon?.jumpUrl?.takeIf { it.isNotEmpty() }?.let {
                    SmartRouter.buildRoute(context, it)
                        .open()
                } ?: kotlin.run {
                    item?.sections?.takeIf { it.isNotEmpty() }?.let {
                        // The listener keeps this view so it can route with the view's context.
                        SectionPicker().show(this, it, SectionClickListener(this))
                    }
                }
            } else {
                SmartRouter.buildRoute(context, item?.icon?.jumpUrl)
                    .open()
            }
        }
    }

    /**
     * 更新 badge 状态：
     * - 若计数 > 0，显示数字
     * - 若计数 <= 0 且 isRevamp == true，显示小红点
     * - 若 isRevamp == false，移除 badge
     */
    fun updateBadge(
        badgeCount: Int,
        isAppIcon: Boolean,
        isRevamp: Boolean
    ) {
        // A positive count wins over isRevamp, e.g. count 5 with isRevamp false still applies the
        // count setup, but the badge is then hidden.
        when {
            badgeCount > 0 -> {
                applyCountBadge(badgeCount, isAppIcon)
            }
            isRevamp -> {
                applyDotBadge(isAppIcon)
            }
            else -> {
                applyEmptyBadge()
            }
        }
        // Visibility ignores badgeCount, so the empty setup is applied only while the badge ends
        // up hidden.
        if (isRevamp) {
            showBadge()
        } else {
            hideBadge()
        }
    }

    /**
     * Leaves fontSizeOffset as a previous setup left it, and changes the right margin only for app
     * icons, so other icons keep any margin set earlier.
     */
    private fun applyDotBadge(isAppIcon: Boolean) {
        variant = 0
        dotSize = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)) // 8dp
        offsetX = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)) // 0dp
        if(isAppIcon) {
            ViewUtils.updateMargin(this, rightMarginInt = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)))
        }
    }

    private fun applyCountBadge(counts: Int, isAppIcon: Boolean) {

        // Counts above 99 become "99+", whose three characters select the widest offset.
        val displayCount = if (counts > 99) "99+" else counts.toString()
        val digitCount = displayCount.length

        // 根据位数确定偏移量，其余情况为 0
        val offsetX: Int = when (digitCount) {
            1 -> DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)) // 3dp
            2 -> DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics)) // 5dp
            3 -> DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)) // 12dp
            else -> DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)) // 0
        }

        variant = 1
        maxCount = 99
        count = counts
        dotSize = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)) // 16dp
        // The local offsetX shadows the property, so this. is needed to write the badge field.
        this.offsetX = offsetX
        fontSizeOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)  // 1dp
        if(isAppIcon) {
            // The margin grows with the badge width, e.g. a two-digit count gives 5dp + 8dp, each
            // rounded to pixels separately.
            ViewUtils.updateMargin(
                this,
                rightMarginInt = offsetX + DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
            )
        }
    }

    private fun applyEmptyBadge() {
        variant = 0
        dotSize = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)) // 8dp
        offsetX = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)) // 0dp
        fontSizeOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)  // 1dp
        // Resets the right margin to 0 for every icon, undoing margins that the count or dot
        // setups gave app icons.
        ViewUtils.updateMargin(this, rightMarginInt = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)))
    }

    /**
     * Opens the selected cell's jumpUrl with the icon view's context.
     */
    private class SectionClickListener(val jumpIconView: JumpIconView): OnItemSelectedListener {
        override fun onItemSelected(position: Int, item: AppCellItem) {
            SmartRouter.buildRoute(jumpIconView.context, item.jumpUrl)
                .open()
        }
    }

    companion object

}
