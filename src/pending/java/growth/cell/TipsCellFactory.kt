/*
 * Turns an AppCell into a TipsCellVO for the horizontal scroll tips cell. Each cell item becomes a
 * TipsItemInfo, and a null cellItems list gives a null list.
 */
package growth.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.ordertask.cellitem.HorizontalTipsCell
import common.AppCell
import diff.DiffableItem
import factory.CellFactory
import json.toMap
import org.json.JSONObject

class TipsCellFactory : CellFactory {
    override fun create(
        controller: DynamicListWrapper,
        cell: AppCell?
    ): DiffableItem {
        val cellItem = cell?.cellItems?.getOrNull(0)
        // Falls back to the first item's key when the cell key is null or empty; for example, a
        // cell key of "" and a first item key of "a" give "a".
        val cellKey = if (cell?.key.isNullOrEmpty()) {
            cellItem?.key
        } else {
            cell?.key
        }

        // The tracking JSON comes only from the first item and is reused for every item and for
        // the cell. JSON that fails to parse gives null maps instead of throwing.
        val trackParams = cellItem?.trackParams ?: "{}"
        return TipsCellVO(
            cell?.cellItems?.map {
                TipsItemInfo(
                    it.title,
                    it.subtitle,
                    it.key,
                    runCatching { JSONObject(trackParams) }.getOrNull()?.toMap()
                )
            },
            runCatching { JSONObject(trackParams) }.getOrNull()?.toMap(),
            cellKey
        )
    }

    override fun getCellClass(): Class<out PowerCell<*>> = HorizontalTipsCell::class.java

    override fun getType(): CellType = CellType.CELL_TYPE_HORIZONTAL_SCROLL_TIPS
}
