/*
 * Builds a stage-progress list item from a cell: every item's data is parsed into a stage, and one
 * stage is picked as the active one. The stage section processor supplied here can override that
 * pick through its selected stage.
 */
package app.mission

import app.cell.CellFactory
import diff.DiffableItem
import app.enums.CellType
import json.GsonProvider
import json.JsonUtils
import app.ellatro.StageSectionProcessor
import app.section.DynamicListWrapper
import app.section.SectionTransformer
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.missions.cell.incubation.stage.IncubationStageCell
import common.AppCell

class IncubationStageConverter : CellFactory {
    /**
     * The converter's a() later looks up a plugin of this processor class on the controller to
     * read its selected stage.
     */
    override fun b(dynamicListControl: DynamicListWrapper): SectionTransformer? = StageSectionProcessor(dynamicListControl)
    override val type: CellType = CellType.CELL_TYPE_MISSION_STAGE_PROGRESS

    override fun c(): Class<out PowerCell<*>> = IncubationStageCell::class.java

    /**
     * Items whose data fails to parse are dropped by mapNotNull, and each kept stage takes its
     * item's key, or an empty string when the key is absent.
     */
    override fun a(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // 解析stage的信息
        val stages = cell?.cellItems?.mapNotNull { item ->
            JsonUtils.fromJson(
                GsonProvider.getDefaultGson(),
                item.data,
                IncubationStageInfo::class.java,
            )?.copy(key = item.key ?: "")
        }

        // 优先取选中的stage，如果没有选中的，就取第一个
        val stageSection = controller.findPlugin(StageSectionProcessor::class.java)
        // A stage already selected in the section processor wins over the first parsed stage; with
        // neither, the cell produces no item.
        val currentActiveStageInfo = stageSection?.selectedStage ?: stages?.firstOrNull() ?: return null

        // With no cell items, stages is an empty list, while the active stage can still come from
        // the processor's selection.
        return IncubationStageVO(
            currentActiveStageInfo = currentActiveStageInfo,
            stages = stages ?: emptyList(),
        )
    }
}
