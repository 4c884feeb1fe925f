/*
 * Builds an ErrorTipsCellVO for the tips cell type from a server cell. It takes the first cell
 * item's icon URL list and rich title, and parses that item's data JSON into RichText with the
 * default Gson. It also reads the cell's first background color and its key. Lookups use safe
 * calls and getOrNull, so a null cell or an empty list leaves those fields null.
 */
package app.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.ErrorTipsCell
import app.enums.CellType
import app.section.DynamicListWrapper
import common.AppCell
import common.RichText
import diff.DiffableItem
import section.cell.CellFactory

class ErrorTipsCellFactory : CellFactory {
    override fun getCellClass(): Class<out PowerCell<*>> = ErrorTipsCell::class.java

    override fun getType() = CellType.CELL_TYPE_TIPS

    override fun createDiffableItem(controller: DynamicListWrapper, data: AppCell?): DiffableItem? {
        // Only the first item is read, and any later items are ignored.
        val appCellItem = data?.cellItems?.getOrNull(0)

        val iconUrls = appCellItem?.icon?.icon?.urlList
        val backgroundColor = data?.backgroundColors?.getOrNull(0)
        val richText = json.JsonUtils.fromJson(
            json.GsonProvider.getDefaultGson(),
            appCellItem?.data,
            RichText::class.java
        )
        val richTitle = appCellItem?.richTitle
        return ErrorTipsCellVO(
            iconUrls,
            backgroundColor,
            richText,
            richTitle,
            data?.key
        )
    }

}
