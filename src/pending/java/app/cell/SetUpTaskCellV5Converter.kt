package app.cell

import cellfactory.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SetUpTaskCellV5
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import json.GsonProvider
import jsonutil.parseJson
import jsonutil.toMap
import app.enums.CellType
import org.json.JSONObject

class SetUpTaskCellV5Converter : CellFactory {

    override fun convert(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Only the first item is used; a null cell or empty list still produces an item with null
        // fields.
        val cellItem = cell?.getCellItems()?.getOrNull(0)

        return SetUpTaskCellV5Data(
            icon = cellItem?.getIcon(),
            button = cellItem?.getButton(),
            title = cellItem?.getTitle(),
            subtitle = cellItem?.getRichSubtitle(),
            trackParams = runCatching { JSONObject(cellItem?.getTrackParams() ?: "{}") }.getOrNull()?.toMap(),
            data = GsonProvider.getDefaultGson().parseJson(
                cellItem?.getData(),
                SetUpTaskDataV5::class.java
            ),
            backgroundColors = cell?.getBackgroundColors(),
            backgroundColor = cell?.getBorderColor(),
            // Prefer the cell's own key, falling back to the first item's key
            key = cell?.getKey().takeIf { !it.isNullOrEmpty() } ?: cellItem?.getKey()
        )
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_SETUP_V5_TASK
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return SetUpTaskCellV5::class.java
    }
}
