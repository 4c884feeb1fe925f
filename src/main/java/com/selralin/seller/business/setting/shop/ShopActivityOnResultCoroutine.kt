/*
 * Suspend block that ignores its scope argument and runs the given callback in the coroutine that
 * launches it.
 */
package com.selralin.seller.business.setting.shop

import kotlinx.coroutines.CoroutineScope

internal class ShopActivityOnResultCoroutine(
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        callback()
    }


}
