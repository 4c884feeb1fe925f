/*
 * Maps every line-type cell to a LineCellVO shown by LineCell, and never returns null.
 */
package app.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.LineCell
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import app.enums.CellType
import section.cell.CellFactory

class LineCellFactory : CellFactory {
    /**
     * The cell is wrapped as given, even when it is null.
     */
    override fun create(controller: DynamicListWrapper, cell: AppCell?): DiffableItem {
        return LineCellVO(cell)
    }

    override fun getCellClass(): Class<out PowerCell<*>> = LineCell::class.java

    override fun getType(): CellType = CellType.CELL_TYPE_LINE
}
