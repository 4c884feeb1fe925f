package com.quadador.i18n.library.eventbus.core

import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider

/** Posts [event] at once on the app's event bus, under its class name. */
fun postEvent(event: Any) {
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        .postEvent(event.javaClass.name, event, 0L)
}
