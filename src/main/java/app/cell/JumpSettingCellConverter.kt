/*
 * Builds a JumpSettingsVO from only the first item of a cell, copying its icon image, title, key
 * and action and parsing its data JSON as JumpSettingsCellData. The factory is registered for
 * CELL_TYPE_SETTING_TITLE with the JumpSettingCell view.
 */
package app.cell

import section.cell.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.JumpSettingCell
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import json.GsonProvider
import jsonutil.parseJson
import app.enums.CellType

class JumpSettingCellConverter : CellFactory {

    override fun convert(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {

        // A null cell or an empty item list does not return null here; the result is a VO whose
        // fields are all null.
        val cellItem = cell?.cellItems?.getOrNull(0)
        return JumpSettingsVO(
            icon = cellItem?.icon?.icon,
            title = cellItem?.title,
            data = GsonProvider.getDefaultGson()
                .parseJson(cellItem?.data, JumpSettingsCellData::class.java),
            key = cellItem?.key,
            action = cellItem?.action
        )
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_SETTING_TITLE
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return JumpSettingCell::class.java
    }
}
