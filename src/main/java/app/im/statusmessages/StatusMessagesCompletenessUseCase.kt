/*
 * Contract for fetching status messages of one inbox between two cursors, returning the collected
 * messages or a failure.
 */
package app.im.statusmessages

import com.bytedance.im.core.proto.CursorType

interface StatusMessagesCompletenessUseCase {
    suspend fun checkStatusMessages(
        inbox: Int,
        startCursor: Long,
        endCursor: Long,
        limit: Int,
        expectedIdsSorted: List<Long>,
        cursorType: CursorType,
    ): Result<StatusMessagesReceivingCompletenessResult>
}
