/*
 * Cell factory mapping a CELL_TYPE_MISSION_INCUBATION_REWARD AppCell to an IncubationRewardVO
 * shown by IncubationRewardCell. Only the first cell item is used: its JSON data gives the base
 * model, then its own fields replace presentation values.
 */
package app.mission

import app.cell.CellFactory
import diff.DiffableItem
import app.enums.CellType
import json.GsonProvider
import json.JsonUtils
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.missions.cell.incubation.reward.IncubationRewardCell
import common.AppCell
import org.json.JSONObject

class IncubationRewardConverter: CellFactory {
    override val type: CellType = CellType.CELL_TYPE_MISSION_INCUBATION_REWARD

    override fun c(): Class<out PowerCell<*>> = IncubationRewardCell::class.java

    override fun a(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val item = cell?.cellItems?.firstOrNull()

        // 解析reward的信息
        val rewardInfo = JsonUtils.fromJson(
            GsonProvider.getDefaultGson(),
            item?.data,
            IncubationRewardVO::class.java,
        )
        // Without a parsed model the cell yields no list item.
        rewardInfo ?: return null

        // 解析埋点信息
        val trackParams = runCatching {
            // Missing track params parse as an empty object; malformed JSON leaves trackParams
            // null instead of failing.
            JSONObject(item?.trackParams ?: "{}")
        }.getOrNull()?.let {
            JsonUtils.toMap(it)
        }

        return rewardInfo.copy(
            title = item?.title,
            button = item?.button,
            background = cell?.backgroundColors,
            key = item?.key ?: "",
            trackParams = trackParams,
        )
    }
}
