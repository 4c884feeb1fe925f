/*
 * Turns an AppCell into a BannerCellVO for the banner cell type. It reads only the first cell
 * item, picks a key, and parses the item's tracking JSON into a map and its data JSON into
 * BannerData.
 */
package dynamiclist.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.BannerCell
import common.AppCell
import diff.DiffableItem
import json.GsonProvider
import json.fromJsonSafely
import json.JsonUtils
import org.json.JSONObject
import section.cell.CellFactory

class BannerCellParser : CellFactory {
    override fun createCell(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // A null cell or an empty item list gives null, so no banner is built.
        val bannerItem = cell?.cellItems?.firstOrNull() ?: return null
        // The cell's own key is used unless it is null or empty; in that case the item's key is
        // used.
        val key = cell.key.takeIf { !it.isNullOrEmpty() } ?: bannerItem.key
        val trackObject = runCatching {
            // Absent params parse as an empty object, while malformed JSON leaves the track map
            // null.
            JSONObject(bannerItem.trackParams ?: "{}")
        }.getOrNull()
        val trackMap = trackObject?.let { JsonUtils.toMap(it) }?.mapNotNull { e -> e.value?.let { e.key to it } }?.toMap()
        return BannerCellVO(
            icon = bannerItem.icon,
            richTitle = bannerItem.richTitle,
            richSubTitle = bannerItem.richSubtitle,
            data = GsonProvider.getDefaultGson().fromJsonSafely(
                bannerItem.data,
                BannerData::class.java
            ),
            action = bannerItem.action,
            trackParams = trackMap,
            key = key
        )
    }

    override fun getType(): CellType = CellType.CELL_TYPE_BANNER

    override fun getCellClass(): Class<out PowerCell<*>> = BannerCell::class.java
}
