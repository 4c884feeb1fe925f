/*
 * Turns a server cell's first item into a FirstOrderTaskCellVO. It copies the item's display
 * fields and parses its data JSON into FirstOrderExtraData to get the reward and progress.
 */
package growth.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.ordertask.cellitem.FirstOrderTaskCell
import app.enums.CellType
import app.section.DynamicListWrapper
import common.AppCell
import diff.DiffableItem
import factory.CellFactory
import json.GsonProvider
import json.JsonUtils
import org.json.JSONObject

class FirstOrderTaskCellFactory : CellFactory {
    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // This factory never returns null itself; a missing cell or item just leaves the copied
        // fields null.
        val item = cell?.cellItems?.getOrNull(0)
        val title = item?.title
        val icon = item?.icon
        val subtitle = item?.subtitle
        val action = item?.action
        val extra = JsonUtils.fromJson(GsonProvider.getDefaultGson(), item?.data, FirstOrderExtraData::class.java)
        val key = item?.key
        val reward = extra?.reward
        val progress = extra?.progress
        // Invalid trackParams JSON gives null instead of an exception, and absent params are
        // parsed as an empty JSON object.
        val trackParams =
            runCatching { JSONObject(item?.trackParams ?: "{}") }.getOrNull()?.let(JsonUtils::toMap)
        return FirstOrderTaskCellVO(
            icon = icon,
            title = title,
            subtitle = subtitle,
            action = action,
            reward = reward,
            progress = progress,
            key = key,
            trackParams = trackParams
        )
    }

    override val cellClass: Class<out PowerCell<*>>
        get() = FirstOrderTaskCell::class.java
    override val type: CellType
        get() = CellType.CELL_TYPE_SELL_ON_TT_TASK_CARD
}
