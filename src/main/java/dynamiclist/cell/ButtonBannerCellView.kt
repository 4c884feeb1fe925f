/*
 * Shows a banner with a rich title, a rich subtitle and a button, and opens the cell's route when
 * the button or the banner itself is tapped. setData sets layout params from the cell's padding
 * data, fills text, installs two debounced click listeners that share one action, and registers
 * tracking. Tracking holds the seller id from the user service, the cell key, the role and the
 * cell's own entries.
 */
package dynamiclist.cell

import analytics.events.TrackUtils
import analytics.events.trackViewClick
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListButtonBannerCellBinding
import impression.ImpressionAware
import kotlin.math.roundToInt
import app.registry.ServiceRegistry
import router.RouteNavigator
import app.section.DataHost
import text.util.ifNullOrEmpty
import com.selralin.seller.business.user.service.IUserService

class ButtonBannerCellView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DataHost<ButtonBannerCellVO>, ImpressionAware {

    /**
     * Inflates the layout with this view as parent during construction, so the child views exist
     * before the first setData.
     */
    private val binding: DynamicListButtonBannerCellBinding =
        DynamicListButtonBannerCellBinding.inflate(LayoutInflater.from(context), this)

    override fun setData(data: ButtonBannerCellVO?) {
        // Reset on every bind, so any background set earlier on this view does not survive
        // setData.
        setBackgroundColor(Color.TRANSPARENT)
        // The cell's padding info, or default spacing when the cell carries none.
        (data?.data?.paddingsInfo ?: ButtonBannerPaddingsInfo(paddingTop = 12, paddingBottom = 12, paddingLeft = 0, paddingRight = 16))
                .let { paddingsInfo ->
                    val lp = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Top and bottom are applied as margins of the layout params, like the sides.
                    lp.topMargin =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, (paddingsInfo.paddingTop ?: 0).toFloat(),
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    // A missing field counts as 0dp. With the default info at density 2.0, the top
                    // and bottom margins are 24px each and the end margin is 32px.
                    lp.bottomMargin =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, (paddingsInfo.paddingBottom ?: 0).toFloat(),
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    lp.apply {
                        marginStart = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, (paddingsInfo.paddingLeft ?: 0).toFloat(),
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                        marginEnd = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, (paddingsInfo.paddingRight ?: 0).toFloat(),
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    }
                    // Replaces the view's layout params on every bind; the parent applies the new
                    // margins at its next layout.
                    this@ButtonBannerCellView.layoutParams = lp
                }

        // Only non-null text is written; otherwise the button keeps whatever text it had before.
        data?.button?.text?.let { binding.button.text = it }

        // Shared by both listeners. It does nothing unless the cell and its action are non-null.
        // It opens the route first, then tracks the click under the button name, or under the
        // class name when that name is null or empty.
        val clickAction = Runnable {
            data?.run {
                action?.let { routerUrl ->
                    RouteNavigator.open(routerUrl)
                    trackViewClick(this@ButtonBannerCellView, button?.name.ifNullOrEmpty("ButtonBannerCellView"))
                }
            }
        }
        // Each bind installs new listeners that replace the previous ones, so taps always act on
        // the latest data.
        binding.button.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                // A null view skips the action.
                view?.run {
                    clickAction.run()
                }
            }
        })
        // The whole banner is tappable as well, through its own separate debounced listener
        // instance.
        setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                view?.run {
                    clickAction.run()
                }
            }
        })

        TrackUtils.setTrackParams(binding.root) {
            addTrackParams(data, it)
        }

        // Both rich texts show only their plain text and, like the button, stay unchanged when
        // missing.
        data?.richTitle?.let { binding.richTitle.text = it.originText }
        data?.richSubTitle?.let { binding.richSubTitle.text = it.originText }
    }

    /**
     * Puts seller id first, then module name from the key (or an empty string), then role, then
     * the cell's own entries last.
     */
    private fun addTrackParams(data: ButtonBannerCellVO?, track: TrackParams) {
        val sellerId = ServiceRegistry.first(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCachedCommonData(false)?.seller?.sellerId
        track.put("ec_account_id", sellerId)
        track.put("module_name", data?.key ?: "")
        track.put("role_type", "seller")
        data?.trackParams?.forEach {
            track.put(it.key, it.value)
        }
    }

    /**
     * Uses the key of the cell from getAppCell, or an empty string when that cell or its key is
     * null.
     */
    override fun getImpressionId(): String = getAppCell()?.key ?: ""
}
