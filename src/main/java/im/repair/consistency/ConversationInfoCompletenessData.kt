/*
 * Source and target conversation snapshots that one check type compares.
 */
package im.repair.consistency

data class ConversationInfoCompletenessData(
    val sourceInfoList: List<ConversationConsistencyInfo>,
    val targetInfoList: List<ConversationConsistencyInfo>
)
