/*
 * Filters a section down to the cells of one chosen incubation stage. transformSection parses
 * stages from the first mission-stage-progress cell, re-binds or re-picks selectedStage, then
 * keeps later cells only if that stage lists their key. selectStage stores a choice and asks the
 * list controller to reload. lastCompletedIdx carries state between passes, so a choice survives
 * until a later stage turns active.
 */
package app.ellatro

import app.enums.CellType
import app.mission.IncubationStageInfo
import app.section.DynamicListWrapper
import app.section.SectionTransformer
import common.AppCell
import common.AppSection
import json.GsonProvider
import json.JsonUtils

public class StageSectionProcessor(private val listController: DynamicListWrapper) : SectionTransformer {

    public var selectedStage: IncubationStageInfo? = null
        private set

    private var lastCompletedIdx: Int = 0

    public fun selectStage(stageInfo: IncubationStageInfo) {
        selectedStage = stageInfo
        this.listController.reload()
    }

    override fun transformSection(section: AppSection): AppSection {
        val missionData: AppCell? = section.cells.firstOrNull { it.cellType == CellType.CELL_TYPE_MISSION_STAGE_PROGRESS }
        if (missionData == null) return section

        val stages: ArrayList<IncubationStageInfo?> = ArrayList()
        // Each item becomes one entry, with its key copied from the item. An item whose data does
        // not parse leaves a null entry, so indices stay aligned with the items.
        missionData.cellItems.forEach { stages.add(JsonUtils.fromJson(GsonProvider.getDefaultGson(), it.data, IncubationStageInfo::class.java)?.copy(key = it.key)) }

        // Re-bind the selection to the freshly parsed stage with the same key
        val current = selectedStage
        if (current != null) {
            // If no parsed stage has the old key, the selection becomes null and is re-picked
            // below.
            selectedStage = stages.firstOrNull { it?.key == current.key }
        }

        // Only stages with displayInfo present and disable explicitly false count, and the result
        // is -1 when none do. For example, states [2, 1, 3, 0], all enabled, give 3.
        val lastActiveIdx = stages.indexOfLast {
            it != null && it.displayInfo?.disable == false && it.stageState != 2
        }

        // Pick a new stage when nothing usable is selected or a later stage became active
        val needResetSelected =
            selectedStage == null
                || selectedStage?.displayInfo?.disable == true
                || lastCompletedIdx < lastActiveIdx

        if (needResetSelected) {
            // The same example picks index 2, the last stage in state 1 or 3. With no such stage
            // it falls back to the first entry, which may be null.
            selectedStage = stages.lastOrNull {
                it != null && (it.stageState == 3 || it.stageState == 1) && it.displayInfo?.disable != true
            } ?: stages.firstOrNull()
        }

        lastCompletedIdx = lastActiveIdx

        val filterCellKeys = selectedStage?.displayInfo?.displayCellKeys ?: emptyList()

        // Cells after the progress cell are only kept when the selected stage lists their key
        val resultCells: ArrayList<AppCell> = ArrayList()
        var found = false
        section.cells.forEach { cell ->
            if (cell == missionData) {
                found = true
                resultCells.add(cell)
            } else {
                val cellKey = cell.key ?: cell.cellItems.firstOrNull()?.key
                if (!found || filterCellKeys.contains(cellKey)) {
                    resultCells.add(cell)
                }
            }
        }

        return section.copy(cells = resultCells)
    }
}
