/*
 * Builds a SetUpTaskCellVO for the setup task cell type from a server cell. It reads the first
 * cell item's icon, button, title and rich subtitle. It turns that item's track params string into
 * a map and parses its data JSON into SetUpTaskData with Gson. Background colors and the border
 * color come from the cell itself, and the border color is passed on as the stroke color.
 */
package app.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SetUpTaskCell
import app.enums.CellType
import app.section.DynamicListWrapper
import common.AppCell
import org.json.JSONObject
import diff.DiffableItem
import app.factory.CellFactory

class SetUpTaskCellFactory : CellFactory {
    override fun getCellClass(): Class<out PowerCell<*>> = SetUpTaskCell::class.java


    override fun getType() = CellType.CELL_TYPE_SETUP_TASK
    override fun createDiffableItem(controller: DynamicListWrapper, data: AppCell?): DiffableItem? {
        val appCellItem = data?.cellItems?.getOrNull(0)

        // The cell's own key wins; otherwise the first item's key is used
        val key = if (!data?.key.isNullOrEmpty()) {
            data?.key
        } else {
            appCellItem?.key
        }
        val icon = appCellItem?.icon
        val button = appCellItem?.button
        val title = appCellItem?.title
        val richSubtitle = appCellItem?.richSubtitle
        // Missing track params become an empty JSON object, which yields an empty map. Malformed
        // text makes the JSONObject constructor throw, and runCatching turns that into null, so
        // trackParams ends up null instead of failing the whole cell.
        val trackParamsJson = runCatching {
            JSONObject(appCellItem?.trackParams ?: "{}")
        }.getOrNull()
        val trackParams = trackParamsJson?.let {
            com.tools.base.utils.JsonUtils.toMap(it)
        }

        val taskData = com.tools.base.utils.JsonUtils.fromJson(
            com.tools.base.utils.GsonProvider.getDefaultGson(),
            appCellItem?.data,
            SetUpTaskData::class.java
        )
        val backgroundColors = data?.backgroundColors
        val strokeColor = data?.borderColor
        return SetUpTaskCellVO(
            icon,
            button,
            title,
            richSubtitle,
            trackParams,
            taskData,
            backgroundColors,
            strokeColor,
            key
        )
    }


}
