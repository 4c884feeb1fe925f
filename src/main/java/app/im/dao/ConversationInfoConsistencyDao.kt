package app.im.dao

import im.repair.consistency.CheckType
import im.repair.consistency.ConversationInfoCompletenessData

/**
 * What the conversation info consistency check compares (DefaultConversationInfoConsistencyDao):
 * for a check type, the reference snapshot and the same conversations as the table holds them.
 */
interface ConversationInfoConsistencyDao {
    suspend fun getConversationInfoCompletenessData(
        limit: Int,
        checkType: CheckType
    ): Result<ConversationInfoCompletenessData>
}
