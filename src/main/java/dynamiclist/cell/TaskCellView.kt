/*
 * Renders a task cell. The constructor sizes the view and caps text widths from the screen width,
 * and setData binds a TaskCellVO, choosing by cell type between a clickable button and a plain
 * status line. Button clicks are debounced, tracked and then routed to the button's link. The
 * impression id and the module_name tracking both come from a cell key.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import analytics.events.TrackUtils.setTrackParams as attachTrackParams
import app.cell.TaskCellVO
import app.enums.CellType
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.section.DataHost
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.setMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.router.SmartRouter as Router
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.dynamic_list.impl.R
import com.selralin.seller.business.dynamic_list.impl.databinding.HomeCellItemTaskBinding
import com.facebook.drawee.generic.RoundingParams
import impression.ImpressionAware
import app.richtext.RichTextRenderer
import viewext.trackClick
import kotlin.math.roundToInt

class TaskCellView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), DataHost<TaskCellVO>, ImpressionAware {

    private val binding: HomeCellItemTaskBinding

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        applyPadding(
            left = HORIZONTAL_PADDING_DP.dp,
            right = HORIZONTAL_PADDING_DP.dp
        )
        setMargins(
            bottom = 20.dp
        )
        // Inflates the layout into this view itself; the width caps below depend on this binding.
        binding = HomeCellItemTaskBinding.bind(LayoutInflater.from(context).inflate(R.layout.home_cell_item_task, this))
        // 按钮文字的最大宽度
        val availableTextWidth = ScreenUtils.getScreenWidth(context) -
            HORIZONTAL_PADDING_DP.dp * 4 -
            SMALL_SPACING_DP.dp * 2 -
            RESERVED_WIDTH_DP.dp -
            EXTRA_SPACING_DP.dp
        binding.button.maxWidth = availableTextWidth
        binding.titleText.maxWidth = availableTextWidth
    }

    override fun setData(cellItem: TaskCellVO?) {
        binding.icon.loadWithOptions(
            ImageOptions.build {
                urls = cellItem?.icon?.icon?.urlList
                roundParams = RoundingParams()
            }
        )
        binding.statusText.text = cellItem?.title
        binding.subTitle.text = cellItem?.subtitle
        // When a rich subtitle exists, it replaces the plain subtitle text set just above.
        cellItem?.richSubtitle?.let { RichTextRenderer.setRichText(binding.subTitle, it) }

        when (cellItem?.cellType) {
            CellType.CELL_TYPE_TASK -> {
                binding.titleText.isVisible = false
                binding.button.isVisible = true
                binding.button.text = cellItem?.button?.text
                // Each bind makes a new 300ms debounced listener that captures this cell item.
                binding.button.setOnClickListener(CellButtonClickListener(300, cellItem, this))
            }

            // Pending tasks show the button's text as plain text and hide the clickable button.
            CellType.CELL_TYPE_TASK_PENDING -> {
                binding.titleText.isVisible = true
                binding.button.isVisible = false
                binding.titleText.text = cellItem?.button?.text
            }
            else -> {}
        }
        attachTrackParams(binding.root) {
            putModuleName(cellItem, it)
        }
    }

    /**
     * Falls back to an empty id when no app cell is available.
     */
    override fun getImpressionId(): String {
        return getAppCell()?.key ?: ""
    }

    override fun recycle() {
        super<ImpressionAware>.recycle()
    }

    class CellButtonClickListener(
        delay: Long,
        private val cell: TaskCellVO?,
        private val cellView: TaskCellView,
    ) :
        DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            // A missing or empty link ends the click with no tracking and no navigation.
            if (cell?.button?.link.isNullOrEmpty()) return
            // Tracking runs before the route opens, and it uses an empty name when none is set.
            cellView.trackClick(cell?.button?.name ?: "")
            Router.buildRoute(cellView.context, cell?.button?.link).open()
        }
    }

    private fun putModuleName(
        cell: TaskCellVO?,
        params: TrackParams,
    ) {
        // Uses the cell key, or an empty string when the cell or its key is null.
        params.put("module_name", cell?.key ?: "")
    }

    companion object {
        private const val HORIZONTAL_PADDING_DP = 12
        private const val SMALL_SPACING_DP = 10
        private const val RESERVED_WIDTH_DP = 110
        private const val EXTRA_SPACING_DP = 28
    }
}

/**
 * Converts dp to pixels with the system display metrics and rounds the result; at density 3, 12.dp
 * gives 36.
 */
private val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()
