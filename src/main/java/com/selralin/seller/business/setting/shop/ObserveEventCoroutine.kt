/*
 * Registers a callback on the application-scoped EventBusCore for events keyed by the
 * SecondVerifyEvent class name, passing the sticky flag straight to observe.
 */
package com.selralin.seller.business.setting.shop

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider

import verify.SecondVerifyEvent as AuthResult

import kotlinx.coroutines.CoroutineScope

internal class ObserveEventCoroutine(
    private val sticky: Boolean,
    private val function: (AuthResult) -> Unit
) : suspend (CoroutineScope) -> Unit {


    /**
     * The scope argument is not used; registration happens as soon as this block runs.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .observe(AuthResult::class.java.name, sticky, function)
    }


}
