package dynamiclist.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.ButtonBannerCell
import common.AppCell
import diff.DiffableItem
import app.enums.CellType
import factory.CellFactory
import json.GsonProvider
import json.parseJson
import json.toMap
import org.json.JSONObject
import app.section.DynamicListWrapper

class ButtonBannerCellFactory : CellFactory {
    override fun createCellItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Only the first cell item is used; a null cell or an empty list gives no item.
        return cell?.cellItems?.run {
            firstOrNull()
        }?.let { cellItem ->
            ButtonBannerCellData(
                cellItem.button,
                cellItem.icon,
                cellItem.richTitle,
                cellItem.richSubtitle,
                GsonProvider.getDefaultGson().parseJson(
                    cellItem.data,
                    ButtonBannerPaddings::class.java
                ),
                cellItem.action,
                kotlin.runCatching {
                    // Missing or malformed track params give null rather than failing the cell.
                    JSONObject(cellItem.trackParams ?: "{}")
                }.getOrElse {
                    null
                }?.let {
                    toMap(it)
                },
                // Falls back to the item key when the cell has none
                cell?.key.takeIf { !it.isNullOrEmpty() } ?: cellItem.key
            )
        }
    }

    /**
     * This factory builds cells for CELL_TYPE_EVROVIK and renders them with ButtonBannerCell.
     */
    override val type: CellType get() = CellType.CELL_TYPE_EVROVIK
    override val cellClass: Class<out PowerCell<*>> get() = ButtonBannerCell::class.java
}
