/*
 * Turns an AppCell into an InfoCellVO list item that holds one InfoCellItem per cell item, so
 * multi-item cells keep every entry. Each item's data JSON is parsed with Gson into
 * InfoCellItemData, and its track params are parsed into a map. getType and getCellClass bind this
 * factory to CELL_TYPE_INFO and the InfoCell view.
 */
package app.cell

import section.cell.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.InfoCell
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import json.GsonProvider
import json.JsonUtils
import app.sdk.core.toMap
import app.enums.CellType
import org.json.JSONObject

class InfoCellConverter : CellFactory {

    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // A null cell or a cell with no items yields null, so nothing is built.
        if (cell == null || cell.cellItems.isEmpty()) return null
        // Cell-level background colors, column and key are shared by all mapped items; a missing
        // track-params string parses as "{}", giving an empty map.
        return InfoCellVO(
            cell.backgroundColors,
            cell.column,
            cell.cellItems.map {
                InfoCellItem(
                    action = it.action,
                    key = it.key,
                    title = it.title,
                    subtitle = it.subtitle,
                    icon = it.icon,
                    data = JsonUtils.fromJson(
                        GsonProvider.getDefaultGson(),
                        it.data,
                        InfoCellItemData::class.java
                    ),
                    // Malformed track params yield null
                    trackParams = runCatching { JSONObject(it.trackParams ?: "{}") }.getOrNull()?.toMap() as Map<String, Any>?
                )
            },
            cell.key
        )
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_INFO
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return InfoCell::class.java
    }
}
