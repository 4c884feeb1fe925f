/*
 * Turns the first item of a server cell into a SellOnTikTokCellCellVO and declares the cell class
 * and cell type used to render it.
 */
package growth.cell

import cellfactory.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.ordertask.cellitem.SellOnTikTokCell
import common.AppCell
import diff.DiffableItem
import app.enums.CellType
import json.toMap
import org.json.JSONObject
import app.section.DynamicListWrapper

class SellOnTikTokEntranceCellFactory : CellFactory {

    override fun create(controller: DynamicListWrapper, cell: AppCell?): DiffableItem {
        // A null cell or empty cellItems yields a VO whose fields are all null, with trackParams
        // parsed from the "{}" default.
        val cellItem = cell?.cellItems?.getOrNull(0)
        val title = cellItem?.richTitle
        val content = cellItem?.richSubtitle
        val action = cellItem?.action
        val icon = cellItem?.icon
        val key = cellItem?.key
        val trackParamString = cellItem?.trackParams ?: "{}"
        // Malformed tracking JSON yields null trackParams instead of throwing.
        val trackParams: Map<String, Any?>? = kotlin.runCatching {
            JSONObject(trackParamString)
        }.getOrNull()?.toMap()

        return SellOnTikTokCellCellVO(
            title = title,
            content = content,
            action = action,
            icon = icon,
            key = key,
            trackParams = trackParams
        )
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return SellOnTikTokCell::class.java
    }

    override fun getType(): CellType = CellType.CELL_TYPE_SELL_ON_TT_ENTRANCE
}
