/*
 * Maps a pending task cell into a TaskCellVO built from the cell's own type and the first item's
 * icon, title, subtitle, button and key. It differs from TaskCellFactory only in the CellType it
 * registers.
 */
package app.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.TaskCell
import common.AppCell
import diff.DiffableItem
import section.cell.CellFactory
import json.GsonProvider
import json.JsonUtils

class PendingTaskCellFactory : CellFactory {
    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val item = cell?.cellItems?.getOrNull(0)
        // The item data goes to JsonUtils even when null, and only richSubtitle is taken from the
        // parsed TaskCellExtra.
        val taskExtra = JsonUtils.fromJson(GsonProvider.getDefaultGson(), item?.data, TaskCellExtra::class.java)
        return TaskCellVO(cell?.cellType,item?.icon, item?.title, item?.subtitle, item?.button, taskExtra?.richSubtitle, item?.key)
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return TaskCell::class.java
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_TASK_PENDING
    }
}
