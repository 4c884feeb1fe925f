package app.cell

import cellfactory.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.InfoCell
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import json.GsonProvider
import jsonutil.parseJson
import jsonutil.toMap
import app.enums.CellType
import org.json.JSONObject

/**
 * Builds the info cell from every item of the cell; registered under CELL_TYPE_INFO and rendered
 * by InfoCell.
 */
class InfoCellConverter : CellFactory {

    override fun convert(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Null when there is no cell or it has no items, so an empty info cell is never built.
        if (cell == null || cell.getCellItems().isEmpty()) return null
        return InfoCellVO(
            cell.getBackgroundColors(),
            cell.getColumn(),
            cell.getCellItems().map {
                // One item per entry, in the cell's own item order.
                InfoCellItem(
                    action = it.getAction(),
                    key = it.getKey(),
                    title = it.getTitle(),
                    subtitle = it.getSubtitle(),
                    icon = it.getIcon(),
                    data = GsonProvider.getDefaultGson().parseJson(
                        it.getData(),
                        InfoCellItemData::class.java
                    ),
                    // Malformed track params yield null
                    trackParams = runCatching { JSONObject(it.getTrackParams() ?: "{}") }.getOrNull()?.toMap()
                )
            },
            cell.getKey()
        )
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_INFO
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return InfoCell::class.java
    }
}
