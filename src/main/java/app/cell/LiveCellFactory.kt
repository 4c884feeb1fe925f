/*
 * Builds a live-type list item from the cell's first item. It parses the item's data as JSON into
 * LiveExtraInfo and copies the display fields next to it. A failed parse drops the row: the error
 * is reported and no item is built.
 */
package app.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.LiveCell
import common.AppCell
import app.diagnostics.Ensure
import diff.DiffableItem
import app.section.DynamicListWrapper
import app.enums.CellType
import section.cell.CellFactory
import json.GsonProvider

class LiveCellFactory() : CellFactory {
    override fun create(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val item = cell?.cellItems?.getOrNull(0) ?: return null
        // A null parse result is turned into an exception, so it is reported the same way as a
        // malformed payload.
        val extraInfo = runCatching { GsonProvider.getDefaultGson().fromJson(item.data, LiveExtraInfo::class.java) }
            .mapCatching { it ?: throw Exception("data is null") }
            .onFailure {
                Ensure.reportThrowable(it)
            }
            .getOrNull() ?: return null
        return LiveCellVO(
            extraInfo = extraInfo,
            icon = item.icon,
            title = item.title,
            subtitle = item.subtitle,
            action = item.action,
            key = item.key
        )
    }

    override fun getCellClass(): Class<out PowerCell<*>> = LiveCell::class.java
    override fun getType(): CellType = CellType.CELL_TYPE_LIVE
}
