/*
 * Renders an AppCell as a grid. bindCell lays its items out in rows of columnCount InfoItemView
 * children inside horizontal LinearLayouts, and reuses rows and items from earlier binds by hiding
 * every child and re-showing only those needed. The first entry of the cell's colors decides the
 * styling: a mapped color gives a rounded colored card with inner spacing, otherwise the view uses
 * the theme background or none, with zero spacing. The bound cell is kept so reportModuleShow and
 * getImpressionId can read it, and item clicks go through the debounced CellClickListener to the
 * item's openUrl.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import appcell.AppCell
import appcell.AppCellItem
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.android.magellan.mux.tools.setOuterSpacing
import com.bytedance.i18n.android.magellan.mux.tools.setSpacing
import com.bytedance.i18n.magellan.mux_business.util.ColorMap
import com.bytedance.router.SmartRouter
import com.alvabex.lib.track.TrackParams
import conditional.CreatorOptionsHelper
import dimension.toPixelInt
import dynamiccell.DynamicCell
import dynamiclistres.Attrs
import dynamiclistres.Drawables
import moduleshow.ModuleShowable
import ui.drawable2.muxShape
import analytics.events.onShowEvent
import tracking.trackEvent
import viewbackground.applyBackground

class InfoCellView : LinearLayout, DynamicCell<AppCell>, ModuleShowable {
    private var appCell: AppCell? = null

    /**
     * Fires one "module" show event per item and adds that item's extraParams to its track params.
     * With no bound cell, nothing fires.
     */
    override fun reportModuleShow() {
        appCell?.items?.forEach { appItem ->
            this.onShowEvent("module") {
                fillTrackParams(appItem, this)
            }
        }
    }

    private fun fillTrackParams(appCellItem: AppCellItem, params: TrackParams) {
        val extraParams = appCellItem.extraParams ?: return
        extraParams.entries.forEach {
            params.putIfNull(it.key, it.value)
        }
    }

    /**
     * Takes the full width with 12dp start and end margins and stacks rows vertically.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        layoutParams =
            MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
                it.marginStart = 12f.dp.toPixelInt()
                it.marginEnd = 12f.dp.toPixelInt()
            }

        orientation = VERTICAL
    }

    override fun getImpressionId(): String {
        return appCell?.impressionId.orEmpty()
    }

    override fun bindCell(cell: AppCell?) {
        appCell = cell
        // A null cell hides the view and also clears appCell, so the impression id becomes empty
        // and no show events fire.
        cell ?: run {
            visibility = GONE
            return
        }

        val color = ColorMap.transfer(cell.colors?.getOrNull(0), context)

        if (color != null) {
            setSpacing(
                null,
                12f.dp.toPixelInt(),
                null,
                12f.dp.toPixelInt()
            )
            setOuterSpacing(
                null,
                null,
                null,
                16f.dp.toPixelInt()
            )
            background = muxShape {
                setColor(color)
                setCornerRadius(4f.dp)
            }.build(context)
        } else {
            // Spacing is reset to zero here because a reused view may still carry the 12dp and
            // 16dp values from an earlier colored bind.
            if (OverdrawOptimized.enable()) {
                background = null
            } else {
                applyBackground(Attrs.cellBackground)
            }
            setSpacing(
                null,
                0f.dp.toPixelInt(),
                null,
                0f.dp.toPixelInt()
            )
            setOuterSpacing(
                null,
                null,
                null,
                0f.dp.toPixelInt()
            )
        }
        visibility = VISIBLE

        // Ceiling division: 7 items in 3 columns gives 1 + 6 / 3 = 3 rows, and 6 items gives 1 + 5
        // / 3 = 2. An empty list still gives one row, since -1 / 3 truncates to 0. columnCount
        // must be non-zero.
        val rowCount = 1 + ((cell.items.size - 1) / cell.columnCount)

        // Rows left over from an earlier, larger bind beyond rowCount stay hidden.
        children.forEach {
            it.visibility = GONE
        }
        val rowViewContainer = mutableListOf<LinearLayout>()
        for (rowIndex in 0 until rowCount) {
            // Rows are reused by index, and new ones are appended in order, so the child index and
            // the row index stay equal.
            val rowView =
                (getChildAt(rowIndex) as? LinearLayout) ?: LinearLayout(context).apply {
                    // 行分割线
                    showDividers = SHOW_DIVIDER_MIDDLE
                    dividerDrawable = context.getDrawable(Drawables.rowDivider)
                    layoutParams =
                        LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.HORIZONTAL
                    setSpacing(
                        null,
                        null,
                        null,
                        16f.dp.toPixelInt()
                    )
                }.also {
                    addView(it)
                }
            rowViewContainer.add(rowView)
        }
        // Colored cells get zero spacing on the first row and plain cells get 16dp. Only the first
        // row changes, and since rowCount is at least one, first() cannot throw.
        CreatorOptionsHelper.ifNotNull(
            color
        ) {
            clearRowMargin(
                rowViewContainer,
                it
            )
        }.orElse {
            setRowMargin(
                rowViewContainer,
            )
        }
        for (rowIndex in 0 until rowCount) {
            val rowView =
                (rowViewContainer[rowIndex])
            rowView.visibility = VISIBLE
            rowView.children.forEach {
                it.visibility = GONE
            }

            for (columnIndex in 0 until cell.columnCount) {
                (rowView.getChildAt(columnIndex) as? InfoItemView
                    ?: InfoItemView(context).apply {
                        rowView.addView(this)
                    }).apply {
                    // Row-major index. With 7 items and 3 columns, row 2 column 1 gives 7, which
                    // is past lastIndex 6, so that slot binds null as an empty placeholder that
                    // fills out the last row.
                    val cellIndex = cell.columnCount * rowIndex + columnIndex
                    visibility = VISIBLE
                    if (cellIndex > cell.items.lastIndex) {
                        this.bind(null)
                        this.setOnClickListener { onEmptyItemClick(it) }
                    } else {
                        val appCellItem = cell.items[cellIndex]
                        this.bind(appCellItem)
                        this.setOnClickListener(CellClickListener(300, appCellItem, this@InfoCellView))
                    }
                }
            }
        }
    }
    class CellClickListener(clickInterval: Long,
                            private val item: AppCellItem,
                            private val cellView: InfoCellView
    ) : DebounceOnClickListener(clickInterval) {

        /**
         * Does nothing for a null view or an empty openUrl, so tracking runs only when a route
         * opens. The page id travels in a bundle under "extra_spark_params".
         */
        override fun onDebounceClick(v: View?) {
            v ?: return

            val openUrl = item.openUrl
            if (openUrl.isNullOrEmpty()) {
                return
            }

            cellView.trackEvent(
                item.pageId.orEmpty(),
            )

            val route = SmartRouter.buildRoute(cellView.context, openUrl)
            val bundle = Bundle().apply {
                putString("assistant_page_id", item.pageId.orEmpty())
            }
            route.withParam("extra_spark_params", bundle).open()
        }

    }

    private fun onEmptyItemClick(v: View) {
    }

    private fun setRowMargin(rowViewContainer: MutableList<LinearLayout>) {
        rowViewContainer.first().run {
            setSpacing(
                null,
                null,
                null,
                16f.dp.toPixelInt()
            )
        }
    }

    private fun clearRowMargin(rowViewContainer: MutableList<LinearLayout>, it: Int) {
        rowViewContainer.first().run {
            setSpacing(
                null,
                null,
                null,
                0f.dp.toPixelInt()
            )
        }
    }

    companion object
}

/**
 * Converts dp to pixels using the system display metrics rather than the view's context. At
 * density 2, 12f.dp is 24f.
 */
private val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
