/*
 * Builds a jump-title list item from a cell's first item. It copies the title, subtitle, icon URLs
 * and action, and parses the track params and data. A missing cell or item still yields an item,
 * with its copied fields null.
 */
package app.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.WelriLixCell
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import app.enums.CellType
import section.cell.CellFactory
import json.GsonProvider
import json.fromJsonOrNull
import app.sdk.core.toMap
import org.json.JSONObject

class WelriLixCellFactory : CellFactory {
    override fun create(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val c = cell?.cellItems?.getOrNull(0)
        // The cell's own key wins; the first item's key is the fallback
        val key = cell?.key.takeIf { !it.isNullOrEmpty() } ?: c?.key
        // Missing track params become "{}", which gives an empty map, while unparsable text gives
        // null. For example, a cell key "" with an item key "k1" yields the key "k1".
        return WelriLixCellVO(
            title = c?.title,
            subTitle = c?.subtitle,
            iconUrl = c?.icon?.icon?.urlList,
            action = c?.action,
            key = key,
            // Unparsable track params are dropped
            trackParams = runCatching { JSONObject(c?.trackParams ?: "{}") }.getOrNull()?.toMap() as Map<String, Any>?,
            data = GsonProvider.getDefaultGson().fromJsonOrNull(c?.data, WelriLixCellData::class.java)
        )
    }

    override fun getCellClass(): Class<out PowerCell<*>> = WelriLixCell::class.java
    override fun getType(): CellType = CellType.CELL_TYPE_JUMP_TITLE
}
