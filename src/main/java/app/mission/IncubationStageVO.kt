/*
 * Diffable holder of the current active stage and all stages.
 */
package app.mission

import diff.DiffableItem

data class IncubationStageVO(
    val currentActiveStageInfo: IncubationStageInfo,
    val stages: List<IncubationStageInfo>,
): DiffableItem
