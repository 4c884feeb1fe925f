/*
 * Registers TaskTitleCell for the task title cell type and builds its view data from the first
 * item's title alone.
 */
package app.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.TaskTitleCell
import common.AppCell
import diff.DiffableItem
import section.cell.CellFactory

class TaskTitleCellFactory : CellFactory {

    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val item = cell?.cellItems?.getOrNull(0)
        // With no cell or no items the title is null, but an item is still returned, never null.
        return TaskTitleVO(item?.title)
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return TaskTitleCell::class.java
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_TASK_TITLE
    }
}
