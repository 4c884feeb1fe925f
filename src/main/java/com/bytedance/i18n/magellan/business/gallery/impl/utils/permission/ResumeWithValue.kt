/*
 * Lets a (T) -> Unit listener deliver its value as the result of a suspended coroutine.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.utils.permission

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// 收到事件后恢复挂起的协程，并取消监听所在的 scope
class ResumeWithValue<T>(private val continuation: CancellableContinuation<T>, private val scope: CoroutineScope) :
    (T) -> Unit {
    override fun invoke(param: T) {
        continuation.resume(param)
        // Runs after resume, so the waiting coroutine already has its value when the scope ends.
        scope.cancel()
    }
}
