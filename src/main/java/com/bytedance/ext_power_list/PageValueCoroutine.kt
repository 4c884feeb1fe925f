/*
 * Lets a suspending no-argument lambda be passed where a block taking a CoroutineScope is
 * expected.
 */
package com.bytedance.ext_power_list

import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中执行挂起的取值函数并返回其结果
 */
internal class PageValueCoroutine(
        private val action: suspend () -> Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The scope argument is ignored, and any result, null included, is returned as is.
        return action()
    }
}
