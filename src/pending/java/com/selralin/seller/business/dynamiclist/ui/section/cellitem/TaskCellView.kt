/*
 * Shows a task row with an icon, a title, a subtitle, and either an action button or a pending
 * label, chosen by the cell's type. The init block inflates the layout into this view and caps the
 * width of the button and the label from the screen width. bind stores the cell, and that stored
 * cell also supplies the impression id. The button's debounced listener reports a click and then
 * opens the button's link through SmartRouter.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils
import app.image3.ImageOptions
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.dynamic_list.impl.databinding.HomeCellItemTaskBinding
import ct0.e_2
import app.resources4.LayoutIds
import cell.AppCellHost
import tracking.setTrackParams
import impression.Attachable
import image.setImageOptions
import dimension.DimensionUtils
import model.TaskAppCell
import event.EventTracker
import app.richtext.RichTextRenderer
import schema.CellType

class TaskCellView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), AppCellHost<TaskAppCell>, Attachable {

    companion object {
        /**
         * Horizontal padding in dp. It is applied to both sides in init and counted again in the
         * width cap.
         */
        val PADDING_HOR = 12

        val TEXT_AREA_MARGIN_HOR = 10

        val TEXT_AREA_MIN_WIDTH = 110

        val ICON_SIZE = 28
    }

    private val binding: HomeCellItemTaskBinding

    private var appCell: TaskAppCell? = null

    /**
     * This is empty when no cell has been bound or when the module name is null.
     */
    override val impressionId: String
        get() = appCell?.moduleName() ?: ""

    init{
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        ViewUtils.applyPadding(
            this,
            start = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_HOR.toFloat(), Resources.getSystem().displayMetrics)),
            end = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_HOR.toFloat(), Resources.getSystem().displayMetrics)),
        )
        ViewUtils.applyMargins(this, bottom = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)))

        // Passing this as the root attaches the inflated layout directly to this view.
        binding = HomeCellItemTaskBinding.bind(LayoutInflater.from(context).inflate(LayoutIds.homeCellItemTask, this))

        // The cap subtracts the 12dp padding four times, two 10dp text margins, the 110dp minimum
        // text width and the 28dp icon. At density 1.0 on a 360px screen, that is 360 − 48 − 20 −
        // 110 − 28 = 154px. The value is computed once, at construction.
        val maxWidth = ScreenUtils.screenWidth(context) -
                DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_HOR.toFloat(), Resources.getSystem().displayMetrics)) * 2 * 2 -
                DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_AREA_MARGIN_HOR.toFloat(), Resources.getSystem().displayMetrics)) * 2 -
                DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_AREA_MIN_WIDTH.toFloat(), Resources.getSystem().displayMetrics)) -
                DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ICON_SIZE.toFloat(), Resources.getSystem().displayMetrics))

        // Both views share the same cap, since only one of them is visible for a given cell type.
        binding.button.maxWidth = maxWidth
        binding.pendingText.maxWidth = maxWidth
    }

    override fun bind(appCell: TaskAppCell?) {
        this.appCell = appCell
        binding.icon.setImageOptions(ImageOptions.ImageOptionsBuilder().apply {
            setUrls(appCell?.icon()?.image()?.urls())
            setRoundParams(e_2.a())
        }.build())

        binding.title.text = appCell?.title()
        binding.subTitle.text = appCell?.subTitle()
        // The rich subtitle is rendered after the plain text assignment, so whatever it writes is
        // applied last.
        if (appCell?.richSubTitle() != null) {
            RichTextRenderer.render(binding.subTitle, appCell.richSubTitle())
        }

        // Any other type, including a null cell, leaves visibility, text and listener as the
        // previous bind set them.
        when (appCell?.cellType()) {
            CellType.CELL_TYPE_TASK -> {
                binding.pendingText.isVisible = false
                binding.button.isVisible = true
                binding.button.text = appCell?.button()?.text()
                // Each bind installs a new listener that captures the current cell, so clicks
                // always act on the latest bound data. Repeated clicks within 300ms are ignored.
                binding.button.setOnClickListener(
                    ButtonClickListener(clickDebounceMillSeconds = 300L, appCell = appCell, cellView = this)
                )
            }
            CellType.CELL_TYPE_TASK_PENDING -> {
                binding.pendingText.isVisible = true
                binding.button.isVisible = false
                // The pending label reuses the button's text; the hidden button keeps its old
                // listener.
                binding.pendingText.text = appCell?.button()?.text()
            }
            else -> {

            }
        }
        // Module name falls back to an empty string, the same fallback impressionId uses.
        binding.root.setTrackParams { it.put("module_name", appCell?.moduleName() ?: "") }
    }

    class ButtonClickListener(clickDebounceMillSeconds: Long, private val appCell: TaskAppCell?, private val cellView: TaskCellView) : DebounceOnClickListener(clickDebounceMillSeconds) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) {
                return
            }

            val url = appCell?.button()?.link()
            // A missing or empty link returns before the click is reported, so such taps are
            // neither tracked nor routed.
            if (url.isNullOrEmpty()) {
                return
            }
            val taskId = appCell?.button()?.taskId() ?: ""
            // The click is reported before navigation, with an empty task id when none is given.
            EventTracker.reportClick(cellView, taskId)

            SmartRouter.buildRoute(cellView.context, appCell?.button()?.link()).open()
        }
    }

}
