/*
 * A suspend function object that fetches the SwitchServiceProvider registered for the context's
 * bidFrom and stores its SwitchService in the context's dependencies.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.impl.HybridService

import kotlinx.coroutines.CoroutineScope

import settings.SwitchService
import settings.SwitchServiceProvider

internal class ThirdLoadCoroutine(
    private val context: HybridContext
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val settingFromServer =
            HybridService.instance().getService(context.bidFrom, SwitchServiceProvider::class.java)
        val switchService = settingFromServer?.getSwitchService()
        // Stored even when null, which happens if no provider is registered or it yields no switch
        // service.
        context.putDependency(SwitchService::class.java, switchService)
    }

}
