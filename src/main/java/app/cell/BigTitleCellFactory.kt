/*
 * Turns a list cell's first item into a BigTitleCellVO with title, subtitle, icon URLs, key and
 * tracking params, and declares BigTitleCell as the view for the section title cell type.
 */
package app.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.BigTitleCell
import common.AppCell
import diff.DiffableItem
import section.cell.CellFactory
import json.JsonUtils
import org.json.JSONObject

class BigTitleCellFactory : CellFactory {

    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val item = cell?.cellItems?.getOrNull(0)
        val cellKey = cell?.key
        // A non-empty cell key wins; a null or empty one falls back to the item key, e.g. cell key
        // "" with item key "k1" gives "k1".
        val key = if (!cellKey.isNullOrEmpty()) cellKey else item?.key
        val title = item?.title
        val subTitle = item?.subtitle
        val iconUrl = item?.icon?.icon?.urlList
        // Missing params parse as an empty object, and bad JSON is caught, so trackParams ends up
        // null instead of throwing.
        val json = runCatching {
            JSONObject(item?.trackParams ?: "{}")
        }
        val trackParams = json.getOrNull()?.let { JsonUtils.toMap(it) }
        return BigTitleCellVO(title, subTitle, iconUrl, key, trackParams)
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return BigTitleCell::class.java
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_SETUP_V5_SECTION_TITLE
    }
}
