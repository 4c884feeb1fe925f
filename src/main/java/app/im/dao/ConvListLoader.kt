/*
 * Suspending contract that loads up to a limit of conversations for a check type, wrapped in
 * Result.
 */
package app.im.dao

import im.repair.consistency.CheckType
import im.repair.consistency.ConversationInfoCompletenessData

interface ConvListLoader {

    suspend fun queryConversations(
        limit: Int,
        checkType: CheckType,
    ): Result<ConversationInfoCompletenessData>
}
