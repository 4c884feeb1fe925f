/*
 * Builds the list item for button cells from an AppCell. It reads the icon, title, action and key
 * from the first cell item, and parses that item's data JSON into ButtonCellData with the default
 * Gson.
 */
package app.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.ButtonCell

import json.GsonProvider
import json.JsonUtils
import diff.DiffableItem
import app.enums.CellType
import section.cell.CellFactory
import app.section.DynamicListWrapper
import common.AppCell

class ButtonCellFactory : CellFactory {
    override fun getType(): CellType {
        return CellType.CELL_TYPE_BUTTON
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return ButtonCell::class.java
    }

    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Only the first cell item is read. When the cell, its item list or that first item is
        // missing, every field is null but a ButtonCellVO is still returned.
        val item = cell?.cellItems?.getOrNull(0)
        val icon = item?.icon
        val title = item?.title
        val action = item?.action
        val key = item?.key
        val data = JsonUtils.fromJson(GsonProvider.getDefaultGson(), item?.data, ButtonCellData::class.java)
        return ButtonCellVO(icon, title, action, key, data)
    }
}
