/*
 * Builds the list item for section title cells from an AppCell. It takes the title from the first
 * cell item and parses that item's data JSON into SectionTitleCellData with the default Gson.
 */
package app.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.SectionTitleCell

import json.GsonProvider
import json.JsonUtils
import diff.DiffableItem
import app.enums.CellType
import section.cell.CellFactory
import app.section.DynamicListWrapper
import common.AppCell

class SectionTitleCellFactory : CellFactory {
    override fun getType(): CellType {
        return CellType.CELL_TYPE_SECTION_TITLE
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return SectionTitleCell::class.java
    }

    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val item = cell?.cellItems?.getOrNull(0)
        // The cell's own key wins unless it is null or empty; then the first item's key is used,
        // so an empty cell key with item key "a" gives "a".
        val key = if (cell?.key.isNullOrEmpty()) item?.key else cell?.key
        val title = item?.title
        val data = JsonUtils.fromJson(GsonProvider.getDefaultGson(), item?.data, SectionTitleCellData::class.java)
        return SectionTitleCellVO(title, key, data)
    }
}
