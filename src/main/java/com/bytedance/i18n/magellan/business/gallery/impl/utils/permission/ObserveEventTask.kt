package com.bytedance.i18n.magellan.business.gallery.impl.utils.permission

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.CoroutineScope

/** Observes the permission page's FinishEvent on the app's event bus and hands each one to [observer]. */
class ObserveEventTask(
    private val isSticky: Boolean,
    private val observer: (GoPermissionSettingsActivity.FinishEvent) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .observeEvent(GoPermissionSettingsActivity.FinishEvent::class.java.name, isSticky, observer)
    }
}
