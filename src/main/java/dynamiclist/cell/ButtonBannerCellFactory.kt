/*
 * Turns an AppCell into the ButtonBannerCellVO that ButtonBannerCell renders. Only the first cell
 * item is read. Its data JSON is parsed into ButtonBannerData. Its trackParams string becomes a
 * map with null values removed. The cell's own key is used when it is not empty.
 */
package dynamiclist.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.ButtonBannerCell
import common.AppCell
import diff.DiffableItem
import app.enums.CellType
import json.GsonProvider
import json.JsonUtils
import json.fromJsonSafely
import org.json.JSONObject
import app.section.DynamicListWrapper
import section.cell.CellFactory

class ButtonBannerCellFactory : CellFactory {
    override fun createCellItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // A null cell, null cellItems or an empty list gives null, so no item is produced. Items
        // after the first are ignored.
        return cell?.cellItems?.run {
            firstOrNull()
        }?.let { cellItem ->
            ButtonBannerCellVO(
                cellItem.button,
                cellItem.icon,
                cellItem.richTitle,
                cellItem.richSubtitle,
                GsonProvider.getDefaultGson().fromJsonSafely(
                    cellItem.data,
                    ButtonBannerData::class.java
                ),
                cellItem.action,
                kotlin.runCatching {
                    // A null trackParams is parsed as an empty object, which gives an empty map.
                    // Malformed JSON throws, and runCatching turns that into a null tracking map.
                    JSONObject(cellItem.trackParams ?: "{}")
                }.getOrElse {
                    null
                }?.let {
                    // Any entry whose value is null in the map from JsonUtils.toMap is dropped.
                    // For example, a=1 and b=null leaves only a=1.
                    JsonUtils.toMap(it).mapNotNull { e -> e.value?.let { e.key to it } }.toMap()
                },
                // Falls back to the item key when the cell has none
                cell?.key.takeIf { !it.isNullOrEmpty() } ?: cellItem.key
            )
        }
    }

    /**
     * This factory builds cells for CELL_TYPE_EVROVIK and renders them with ButtonBannerCell.
     */
    override fun getType(): CellType = CellType.CELL_TYPE_EVROVIK
    override fun getCellClass(): Class<out PowerCell<*>> = ButtonBannerCell::class.java
}
