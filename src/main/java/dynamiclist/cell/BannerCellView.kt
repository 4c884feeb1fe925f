/*
 * Shows a banner cell: a rounded image whose height follows the image's aspect ratio, a rich-text
 * title and subtitle, and a debounced click that opens the cell's action, with show and click
 * tracking. setData drives the binding. Image loading, the click listener and the track params are
 * set in bindBackground, which runs from the whenReady callback. The height is set in a posted
 * runnable that reads the view's width and needs MarginLayoutParams.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.registry.ServiceRegistry
import app.section.DataHost
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListBannerCellBinding
import common.Image
import dimension.DimensionUtils
import analytics.events.TrackUtils
import tracking.TrackUtils.sendEventFromView
import impression.ImpressionAware
import app.richtext.RichTextRenderer
import com.facebook.drawee.generic.RoundingParams
import router.RouteNavigator
import tasks.AsyncTaskRunner

class BannerCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DataHost<BannerCellVO>, ImpressionAware {
    private val binding = DynamicListBannerCellBinding.inflate(LayoutInflater.from(context), this)
    override fun setData(data: BannerCellVO?) {
        // With no paddingsInfo, fixed margins are set: 12dp start and end, 0dp top and 16dp
        // bottom. Each dp value is scaled by density, so 12dp at density 2 is 24f before roundPx.
        // When paddingsInfo is present, the layout params are left unchanged.
        if (data == null || data.data == null || data.data?.paddingsInfo == null) {
            val padding = PaddingsInfo(12, 12, 0, 16)
            val layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Top and bottom are applied as margins of the layout params.
            layoutParams.topMargin = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (padding.paddingTop ?: 0).toFloat(), Resources.getSystem().displayMetrics))
            layoutParams.bottomMargin = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (padding.paddingBottom ?: 0).toFloat(), Resources.getSystem().displayMetrics))
            layoutParams.marginStart = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (padding.paddingLeft ?: 0).toFloat(), Resources.getSystem().displayMetrics))
            layoutParams.marginEnd = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (padding.paddingRight ?: 0).toFloat(), Resources.getSystem().displayMetrics))
            setLayoutParams(layoutParams)
        }
        AsyncTaskRunner.whenReady(data?.icon?.icon) { bg ->
            bindBackground(data, bg)
        }
        // The with block brings RichTextRenderer's bindText into scope. A null rich text leaves
        // the view's earlier text in place.
        data?.richTitle?.let {
            with(RichTextRenderer) {
                binding.title.bindText(it)
            }
        }
        data?.richSubTitle?.let {
            with(RichTextRenderer) {
                binding.subTitle.bindText(it)
            }
        }

    }

    override fun getImpressionId(): String {
        // Returns an empty string when there is no cell or the cell has no key.
        return getAppCell()?.key ?: ""
    }

    override fun onShow() {
        sendEventFromView(this, "placement_show")
    }

    private class BannerClickListener(
        delay: Long,
        val cell: BannerCellVO?,
        val cellView: BannerCellView
    ) : DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            // Without an action nothing happens, and the click event is sent only after the action
            // is opened.
            cell?.action?.let {
                RouteNavigator.open(it)
                sendEventFromView(cellView, "placement_click")
            }
        }
    }
    companion object {
        private fun BannerCellView.bindBackground(
            cell: BannerCellVO?,
            background: Image
        ) {
            binding.banner.loadWithOptions(ImageOptions.build {
                urls = cell?.icon?.icon?.urlList
                roundParams = RoundingParams.fromCornersRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
            })
            // The ratio is the image height over its width, so a 1000 by 250 image gives 0.25. A
            // zero width yields an infinite or NaN ratio, which updateHeight clamps to its bounds.
            AsyncTaskRunner.onSizeKnown(background.width, background.height) { width, height ->
                onRatioChanged(height / width.toFloat())
            }
            setOnClickListener(BannerClickListener(300, cell, this))
            // The fixed entries are put first: the seller id from cached user data, module_name as
            // the cell key or an empty string, and role_type. The cell's own trackParams are put
            // after them.
            TrackUtils.setTrackParams(binding.root) { track ->
                track.put(
                    "ec_account_id",
                    ServiceRegistry.getService(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                        .getCachedCommonData(false)?.seller?.sellerId
                )
                track.put("module_name", cell?.key ?: "")
                track.put("role_type", "seller")
                cell?.trackParams?.let { cellTrack ->
                    for ((key, value) in cellTrack) {
                        track.put(key, value)
                    }
                }
            }
        }

        private fun BannerCellView.onRatioChanged(ratio: Float) {
            // Posting defers updateHeight, which reads the view's width when it runs.
            HandlerHook.viewPost(this) {
                updateHeight(ratio)
            }
        }

        private fun BannerCellView.updateHeight(ratio: Float) {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // The cast above throws if the params are not MarginLayoutParams. For example, a ratio
            // of 0.25 at a width of 1080 px gives 270 px, which is above the 150 px floor at
            // density 3. The floor is applied last, so it wins on a screen shorter than 50dp. With
            // no display metrics, the height becomes 50dp.
            val imageHeight = (ratio * width).toInt()
            // Keeps the height between 50dp and the screen height.
            lp.height = imageHeight.coerceAtMost(context.resources.displayMetrics?.heightPixels ?: 0)
                .coerceAtLeast(DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics)))
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = lp
        }
    }
}
