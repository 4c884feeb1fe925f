/*
 * Turns a campaign banner list cell into an RSS banner view model, using only the cell's first
 * item, and names the view class that renders it.
 */
package dynamiclist.cell

import app.enums.CellType
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.RSSBannerCell
import common.AppCell
import diff.DiffableItem
import section.cell.CellFactory
import json.JsonUtils
import org.json.JSONObject
import app.section.DynamicListWrapper

class CampaignBannerCellFactory: CellFactory {
    override fun buildCellData(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Returns null when the cell is null or has no items. The key prefers the cell's own
        // non-empty key over the item's.
        return cell?.cellItems?.firstOrNull()?.let { cellItem ->
            RSSBannerCellVO(
                icon = cellItem.icon,
                button = cellItem.button,
                richTitle = cellItem.richTitle,
                trackParams = Result.runCatching {
                    // A null string parses as an empty object; malformed JSON is caught and leaves
                    // trackParams null.
                    JSONObject(cellItem.trackParams ?: "{}")
                }.getOrNull()?.let { JsonUtils.toMap(it) },
                key = if (!cell.key.isNullOrEmpty()) cell.key else cellItem.key
            )
        }
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return RSSBannerCell::class.java
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_SETUP_V5_CAMPAIGN_BANNER
    }
}
