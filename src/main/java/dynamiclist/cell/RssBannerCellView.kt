/*
 * Binds an RSSBannerCellVO into an inflated layout. The title gets a fixed font and right padding,
 * the icon gets its size and image, and both the container and the CTA get debounced listeners.
 * Every click goes through bindButtonActions, which logs a button event and then routes to the
 * button's link. onShow logs a module event keyed by the VO. The impression id, by contrast, comes
 * from the AppCell key.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListRssBannerCellBinding
import common.Button
import common.Icon
import dimension.roundToPx
import app.font.encodeFontSize
import app.image3.ImageOptions
import app.image3.loadWithOptions
import impression.ImpressionAware
import app.richtext.RichTextRenderer
import tasks.AsyncTaskRunner
import com.facebook.drawee.drawable.ScalingUtils
import app.section.DataHost
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent

/**
 * Shows a rich-text title, an icon pinned to the bottom end and a call-to-action button bound from
 * RSSBannerCellVO; tapping the cell or the button runs the same action.
 */
class RssBannerCellView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DataHost<RSSBannerCellVO>, ImpressionAware {

    /**
     * Set only by setData; onShow and the click actions read it, so they must not run before
     * the first non-null setData.
     */
    private lateinit var cellData: RSSBannerCellVO

    /**
     * Passing this as the parent attaches the layout's views to this FrameLayout when the object
     * is built.
     */
    private val binding = DynamicListRssBannerCellBinding.inflate(LayoutInflater.from(context), this)

    override fun setData(data: RSSBannerCellVO?) {
        // Null data leaves the current content and cellData unchanged.
        data ?: return
        cellData = data

        data.richTitle?.let { richText ->
            binding.text.apply {
                with(RichTextRenderer) { setRichText(richText) }
                // The font is fixed at size 15, weight 3, whatever the rich text carries, and it
                // is skipped if encodeFontSize returns null.
                encodeFontSize(muxFontSize = 15, muxFontWeight = 3)?.let { setMuxFont(it) }
                // Sets 52dp of right padding and zeroes the other sides, which replaces any
                // padding from the layout.
                setPadding(
                    0,
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 52f, Resources.getSystem().displayMetrics
                    ).roundToPx(),
                    0
                )
            }
        }

        // bindIcon loads its URLs from data.icon, which is the same object passed as iconRes.
        data.icon?.let { icon -> AsyncTaskRunner.runNullable(icon) { bindIcon(data, it) } }

        data.button?.let {
            binding.buttonCta.text = it.text
            // Both listeners are built from the same button, so a tap on the container or on the
            // CTA runs the same action, with an interval of 300 between accepted taps.
            binding.containerRssBannerCell.setOnClickListener(ContainerClickListener(300, this, it))
            binding.buttonCta.setOnClickListener(CtaClickListener(300, this, it))
        }
    }

    private fun bindIcon(iconInfo: RSSBannerCellVO, iconRes: Icon) {
        with(binding.image) {
            // Each side is converted from dp and defaults to 64dp when missing. For example, a
            // width of 48 with no height gives a box of 48dp by 64dp.
            layoutParams = RelativeLayout.LayoutParams(
                iconRes.icon.width?.let {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), Resources.getSystem().displayMetrics
                    ).roundToPx()
                }
                    ?: TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics
                    ).roundToPx(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    iconRes.icon.height?.toFloat() ?: 64f,
                    Resources.getSystem().displayMetrics
                ).roundToPx()
            ).apply {
                // These rules take effect only while the image's parent is a RelativeLayout, and
                // they pin it to the bottom end.
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }

            loadWithOptions(ImageOptions.build {
                setUrls(iconInfo.icon?.icon?.urlList)
                // FIT_CENTER scales the whole image to fit inside the box without cropping.
                setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            })
        }
    }

    /**
     * Returns an empty string when there is no AppCell or its key is null.
     */
    override fun getImpressionId(): String = getAppCell()?.key ?: ""

    override fun onShow() {
        onShowEvent("module") {
            // module_name comes from the VO's key, not from the AppCell key used as the impression
            // id.
            put("module_name", cellData.key)
        }
    }

    class ContainerClickListener(
        interval: Long,
        private val view: RssBannerCellView,
        private val button: Button
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            // Calls that come with no view are ignored, so no event is logged and no route is
            // opened.
            if (v != null) {
                view.bindButtonActions(button)
            }
        }
    }

    class CtaClickListener(
        interval: Long,
        private val view: RssBannerCellView,
        private val button: Button
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                view.bindButtonActions(button)
            }
        }
    }

    /**
     * The click event is logged whatever the link holds. Routing is guarded separately by
     * runNotEmpty on the link.
     */
    private fun bindButtonActions(button: Button) {
        onButtonClickEvent(button.name) {
            put("module_name", cellData.key)
            put("target_route", button.link)
        }
        AsyncTaskRunner.runNotEmpty(button.link) {
            Router.buildRoute(context, button.link).open()
        }
    }
}
