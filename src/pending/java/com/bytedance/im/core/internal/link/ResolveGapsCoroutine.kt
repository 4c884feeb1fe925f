/*
 * Suspend block that passes one conversation's id, inbox type, message list, load-gap time and two
 * flags to c() on the use-case factory's h() object.
 */
package com.bytedance.im.core.internal.link

import com.bytedance.im.core.model.Message2
import kotlinx.coroutines.CoroutineScope

internal class ResolveGapsCoroutine(
    private val clearLastGapTasks: Boolean,
    private val center: IMUseCaseCenter,
    private val convId: String,
    private val inboxType: Int,
    private val messages: List<Message2>?,
    private val loadGapTime: Long,
    private val forceSync: Boolean,
    private val checkCompleteness: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When set, b() runs before c(); h() is called separately for each, so both reach one
        // object only if h() returns the same instance.
        if (clearLastGapTasks) {
            center.useCaseFactory.h().b()
        }
        center.useCaseFactory.h().c(
            convId,
            inboxType,
            messages,
            loadGapTime,
            forceSync,
            checkCompleteness
        )
    }
}
