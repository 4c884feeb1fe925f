/*
 * Lays out a cell's items as a grid of horizontal rows of ButtonBannerContentView slots, with a
 * rounded coloured background when the cell's first colour parses. setData reuses existing row and
 * button views: it hides them all first, shows only those needed and creates only missing ones.
 * Clicking an item sends a click event and routes to its action, and onShow sends one show event
 * per item.
 */
package dynamiclist.cell

import analytics.events.onButtonClickEvent as onClickEvent
import analytics.events.onShowEvent
import android.content.res.Resources
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import app.cell.InfoCellItem
import app.cell.InfoCellVO
import app.section.DataHost
import ui.touch.ColorResolver
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsPosted
import com.bytedance.router.SmartRouter as Router
import com.alvabex.lib.track.TrackParams
import dimension.DimensionUtils
import impression.ImpressionAware
import resources.ColorResources
import ro1.ThemeDimens
import ui.drawable2.muxShape
import tasks.AsyncTaskRunner

class ModuleRowsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), DataHost<InfoCellVO>, ImpressionAware  {

    /**
     * The view spans full width with 12dp start and end margins and stacks its rows vertically.
     */
    init {
        val layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
        layoutParams.marginEnd = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
        this.layoutParams = layoutParams
        orientation = VERTICAL
    }

    override fun setData(cell: InfoCellVO?) {
        // A null cell hides the view and leaves its children as they are.
        if (cell == null) {
            visibility = GONE
            return
        }
        // Only the first background colour is used, and any null result from parseColor takes the
        // else branch. With a colour, the view gets posted 12dp top and bottom margins, a 16dp
        // bottom margin applied at once, and a solid shape with 4dp corners.
        val bg = ColorResolver.parseColor(cell.backgroundColors?.getOrNull(0), context)
        if (bg != null) {
            applyMarginsPosted(
                top = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
                bottom = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
            )
            applyMargins(bottom = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            val shape = muxShape {
                setSolidColor(bg)
                setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
            }
            background = shape.createDrawable(context)
        } else {
            // Without a colour, the background is cleared or set to the default cell background
            // depending on OverdrawOptimized, and all vertical margins are 0dp.
            if (OverdrawOptimized.isOverdrawOptimized) {
                background = null
            } else {
                setBackgroundResource(ColorResources.cellBackground)
            }
            applyMarginsPosted(
                top = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
                bottom = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
            )
            applyMargins(bottom = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)))
        }
        visibility = VISIBLE

        // Ceiling division, e.g. 7 items in 3 columns gives 3 rows. A column of zero throws, and
        // an empty item list with one column yields no rows.
        val rowCount = (cell.cellItems.size - 1) / cell.column + 1

        // Integer division truncates toward zero, so an empty list with 3 columns gives (-1)/3 =
        // 0, plus 1, which is one row of three empty slots. Every existing row is hidden first, so
        // rows beyond rowCount stay gone.
        for (rowView in children) {
            rowView.visibility = GONE
        }
        val rowViews = mutableListOf<LinearLayout>()
        for (rowIndex in 0 until rowCount) {
            // The child at rowIndex is reused when it is a LinearLayout. Otherwise a new row with
            // middle dividers and a posted 16dp bottom margin is appended at the end of the
            // children.
            val rowView = getChildAt(rowIndex) as? LinearLayout ?: let {
                LinearLayout(context).apply {
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    dividerDrawable = context.getDrawable(ThemeDimens.divider)
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.HORIZONTAL
                    applyMarginsPosted(bottom = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                    this@ModuleRowsView.addView(this)
                }
            }
            rowViews.add(rowView)
        }
        // The first row's bottom margin becomes 0dp in the whenReady branch on bg and 16dp in its
        // orElse branch.
        AsyncTaskRunner.whenReady(bg) {
            rowViews.firstOrNull()?.applyMarginsPosted(bottom = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)))
        }.orElse {
            rowViews.firstOrNull()?.applyMarginsPosted(bottom = DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
        }
        for (row in 0 until rowCount) {
            val rowView = rowViews[row]
            rowView.visibility = VISIBLE
            // Hiding every button keeps slots beyond column, left over from an earlier bind, gone.
            for (child in rowView.children) {
                child.visibility = GONE
            }
            for (col in 0 until cell.column) {
                val buttonView = rowView.getChildAt(col) as? ButtonBannerContentView ?: let {
                    val button = ButtonBannerContentView(context)
                    rowView.addView(button)
                    button
                }
                // The index is row-major: for 7 items in 3 columns, the last row maps to 6, 7 and
                // 8. Slots 7 and 8 pass lastIndex 6, so they stay visible but are bound to null,
                // with a listener that does nothing.
                val index = row * cell.column + col
                buttonView.visibility = VISIBLE
                if (index > cell.cellItems.lastIndex) {
                    buttonView.bindCellItem(null)
                    buttonView.setOnClickListener {
                    }
                    continue
                }
                val itemData = cell.cellItems[index]
                buttonView.bindCellItem(itemData)
                buttonView.setOnClickListener(ModuleClickListener(300, itemData, this))
            }
        }
    }

    override fun getImpressionId(): String {
        return getAppCell()?.key ?: ""
    }

    override fun onShow() {
        // Sends one module show event for each item of the cell from getAppCell, carrying that
        // item's track params.
        getAppCell()?.cellItems?.forEach {
            onShowEvent("module") {
                putModuleParams(it)
            }
        }
    }

    private class ModuleClickListener(
        delay: Long,
        private val item: InfoCellItem,
        private val moduleView: ModuleRowsView,
    ) : DebouncedClickListener(delay) {
        /**
         * A null view, or a null or empty action, does nothing. Otherwise the click event carries
         * the item key, and the route opens with a Bundle under extra_spark_params holding that
         * key as assistant_page_id.
         */
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            item.action?.takeIf { it.isNotEmpty() }?.let {
                moduleView.onClickEvent(item.key ?: "")
                Router.buildRoute(moduleView.context, item.action)
                    .withParam("extra_spark_params", Bundle().apply {
                        putString("assistant_page_id", item.key ?: "")
                    })
                    .open()
            }
        }

    }

    companion object {
        /**
         * Copies each trackParams entry through putIfNull. An item without trackParams adds
         * nothing.
         */
        private fun TrackParams.putModuleParams(item: InfoCellItem) {
            item.trackParams?.forEach { (key, value) ->
                putIfNull(key, value)
            }
        }
    }
}
