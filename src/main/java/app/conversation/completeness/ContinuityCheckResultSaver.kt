/*
 * Declares a suspend hook that takes a conversation id, its messages and a nullable continuity
 * check result.
 */
package app.conversation.completeness

import com.bytedance.im.core.model.Message2

interface ContinuityCheckResultSaver {
    suspend fun saveContinuityCheckResult(conversationId: String, msgList: List<Message2>, continuityCheckResult: Boolean?)
}
