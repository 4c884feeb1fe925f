/*
 * Binds a JumpSettingsVO into a settings-style row inflated from a layout. The row holds an
 * optional icon, a subtitle showing the item's title, right-side text and an optional arrow, and
 * tapping it opens the item's action route. The layout is inflated into this view when it is
 * constructed. setData then sizes and loads the image and sets paddings, texts and arrow
 * visibility. It also installs a debounced click listener that tracks the tap and passes the item
 * key to the route.
 */
package dynamiclist.cell

import analytics.events.TrackUtils
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.cell.JumpSettingsVO
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.section.DataHost
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddingRtl as setPaddingsRtl
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.dynamic_list.impl.databinding.HomeCellItemJumpSettingBinding
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import dimension.dp
import dimension.toRoundedInt
import view.preload.PerformanceTracker
import resources.R

class JumpCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DataHost<JumpSettingsVO> {

    // The alternative inflater is only used on the about information screen when the setting is on
    private val binding = if (UltimateInflaterABSettings.isEnabled() and
        (context.javaClass.simpleName == "AboutInformationActivity")) {
        // Both branches inflate the same layout attached to this view, so only the inflater
        // differs; bind then looks up the child views in it.
        HomeCellItemJumpSettingBinding.bind(PerformanceTracker.inflate(context, R.layout.home_cell_item_jump_setting, this))
    } else {
        HomeCellItemJumpSettingBinding.bind(LayoutInflater.from(context).inflate(R.layout.home_cell_item_jump_setting, this))
    }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun setData(cellItem: JumpSettingsVO?) {
        val iconWidth = cellItem?.icon?.width ?: 0
        // Icon sizes arrive in dp and are turned into pixels with the system display density; for
        // example 20 at density 3 gives 60. A missing icon or size gives 0.
        val calculatedWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            iconWidth.toFloat(),
            Resources.getSystem().displayMetrics
        ).toRoundedInt()
        val iconHeight = cellItem?.icon?.height ?: 0
        val calculatedHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            iconHeight.toFloat(),
            Resources.getSystem().displayMetrics
        ).toRoundedInt()

        // Only when width and height are both positive do they replace the image size; otherwise
        // the size the image already has stays in place.
        if (calculatedWidth > 0 && calculatedHeight > 0) {
            binding.image.layoutParams.width = calculatedWidth
            binding.image.layoutParams.height = calculatedHeight
        }

        cellItem?.data?.paddings?.let { padding ->
            if (padding.size == 4) {
                setPaddingsRtl(
                    padding[0].toFloat().dp,
                    padding[1].toFloat().dp,
                    padding[2].toFloat().dp,
                    padding[3].toFloat().dp
                )
            } else {
                setPaddingsRtl(12f.dp, 16f.dp, 12f.dp, 16f.dp)
            }
        } ?: run {
            setPaddingsRtl(12f.dp, 16f.dp, 12f.dp, 16f.dp)
        }

        val url = cellItem?.icon?.urlList
        // The image is hidden when there are no URLs and shown again otherwise, which matters when
        // a row is reused for another item.
        if (url.isNullOrEmpty()) {
            binding.image.visibility = View.GONE
        } else {
            binding.image.visibility = View.VISIBLE
            binding.image.loadWithOptions(
                ImageOptions.ImageOptionsBuilder().apply {
                    urls = cellItem?.icon?.urlList
                }.build()
            )
        }
        // The title is cleared when rightText is null, so a reused cell never shows stale
        // text.
        binding.title.text = cellItem?.data?.rightText
        // An explicit rightArrow decides the arrow's visibility; only when it is null does the
        // arrow follow whether the item has an action to open.
        if (cellItem?.data?.rightArrow != null) {
            binding.icon.visibility = if (cellItem.data?.rightArrow == false) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            binding.icon.visibility =  if (cellItem?.action.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        binding.subtitle.text = cellItem?.title
        binding.root.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // Without an action a tap does nothing, not even tracking.
                    if (cellItem?.action.isNullOrEmpty()) return
                    TrackUtils.trackClick(this@JumpCellView, cellItem?.key ?: "")
                    // The route gets a bundle under extra_spark_params that carries the item key
                    // as assistant_page_id, empty when the key is null.
                    Router.buildRoute(context, cellItem?.action)
                        .withParam("extra_spark_params", Bundle().apply {
                            putString("assistant_page_id", cellItem?.key ?: "")
                        })
                        .open()
                }
            }
        })
    }
}
