package app.cell

import cellfactory.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SetUpTaskCellV4
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import json.GsonProvider
import jsonutil.parseJson
import jsonutil.toMap
import app.enums.CellType
import org.json.JSONObject

class SetUpTaskCellV4Converter : CellFactory {

    override fun convert(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Only the first item is used; later items are ignored and an empty or missing list gives
        // null fields.
        val cellItem = cell?.getCellItems()?.getOrNull(0)
        // Always returns an item, even for a null cell, with every field then null.
        return SetUpTaskCellV4Data(
            icon = cellItem?.getIcon(),
            button = cellItem?.getButton(),
            title = cellItem?.getTitle(),
            subtitle = cellItem?.getRichSubtitle(),
            trackParams = runCatching { JSONObject(cellItem?.getTrackParams() ?: "{}") }.getOrNull()?.toMap(),
            data = GsonProvider.getDefaultGson().parseJson(
                cellItem?.getData(),
                SetUpTaskDataV4::class.java
            ),
            backgroundColors = cell?.getBackgroundColors(),
            backgroundColor = cell?.getBorderColor(),
            // Prefer the cell's own key, falling back to the first item's key
            key = cell?.getKey().takeIf { !it.isNullOrEmpty() } ?: cellItem?.getKey()
        )
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_SETUP_V4_TASK
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return SetUpTaskCellV4::class.java
    }
}
