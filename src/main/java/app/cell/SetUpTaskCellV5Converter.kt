/*
 * Builds a SetUpTaskCellVOV5 from a cell and its first item, taking display fields from the item
 * and colors from the cell. Track params are parsed into a map, and the data JSON into
 * SetUpTaskDataV5, which adds picture, right style, widget and buttons. The factory is registered
 * for CELL_TYPE_SETUP_V5_TASK with the SetUpTaskCellV5 view.
 */
package app.cell

import section.cell.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SetUpTaskCellV5
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import json.GsonProvider
import json.JsonUtils
import app.sdk.core.toMap
import app.enums.CellType
import org.json.JSONObject

class SetUpTaskCellV5Converter : CellFactory {

    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Only the first item is read; a null cell or empty list still yields a VO with null
        // fields rather than null.
        val cellItem = cell?.cellItems?.getOrNull(0)

        // Absent track params become an empty map via "{}", and invalid JSON becomes null. For the
        // key, a null cell key with item key "b" gives "b".
        return SetUpTaskCellVOV5(
            icon = cellItem?.icon,
            button = cellItem?.button,
            title = cellItem?.title,
            richSubtitle = cellItem?.richSubtitle,
            trackParams = runCatching { JSONObject(cellItem?.trackParams ?: "{}") }.getOrNull()?.toMap() as Map<String, Any>?,
            data = JsonUtils.fromJson(
                GsonProvider.getDefaultGson(),
                cellItem?.data,
                SetUpTaskDataV5::class.java
            ),
            backgroundColor = cell?.backgroundColors,
            strokeColor = cell?.borderColor,
            // Prefer the cell's own key, falling back to the first item's key
            key = cell?.key.takeIf { !it.isNullOrEmpty() } ?: cellItem?.key
        )
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_SETUP_V5_TASK
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return SetUpTaskCellV5::class.java
    }
}
