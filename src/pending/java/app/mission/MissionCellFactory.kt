/*
 * Builds a task-card list item from an AppCell, reading only its first cell item and using empty
 * strings or a default Button where fields are missing. Track params and data are parsed from JSON
 * strings. The cell's colors and the item's key are carried into a MissionCellVO. The type and
 * cellClass properties tie this factory to CELL_TYPE_TASK_CARD and MissionCell.
 */
package app.mission

import app.cell.CellFactory
import diff.DiffableItem
import app.enums.CellType
import json.GsonProvider
import json.JsonUtils
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.missions.cell.MissionCell
import common.AppCell
import common.Button
import org.json.JSONObject

class MissionCellFactory : CellFactory {

    override fun build(controller: DynamicListWrapper, cell: AppCell?): DiffableItem {
        val cellItem = cell?.cellItems?.getOrNull(0)
        val title: String = cellItem?.title ?: ""
        val content: String = cellItem?.subtitle ?: ""
        val button: Button = cellItem?.button ?: Button()
        val action: String = cellItem?.action ?: ""
        // A missing trackParams becomes "{}" and so an empty map, while invalid JSON yields null
        // instead of throwing.
        val trackParams = runCatching {
            JSONObject(cellItem?.trackParams ?: "{}")
        }.getOrNull()?.let {
            JsonUtils.toMap(it)
        }
        val data = JsonUtils.parseJson(
            GsonProvider.getDefaultGson(),
            cellItem?.data,
            ConfigHolder::class.java,
        )
        val backgroundColors = cell?.backgroundColors
        val borderColor = cell?.borderColor
        val key = cellItem?.key
        return MissionCellVO(
            title, content, button, action, trackParams, data, backgroundColors, borderColor, key,
        )
    }

    override val type: CellType
        get() = CellType.CELL_TYPE_TASK_CARD

    override val cellClass: Class<out PowerCell<*>>
        get() = MissionCell::class.java
}
