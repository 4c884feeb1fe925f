/*
 * Handles a route by posting a new HomeRefreshEvent on the application-scoped EventBusCore, keyed
 * by the event's class name. It ignores context, url and extra and returns Unit.
 */
package com.selralin.seller.business.home.action

import android.content.Context
import android.os.Bundle
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.router.route.RouteAction
import iq1.HomeRefreshEvent

class HomeRefreshAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(HomeRefreshEvent::class.java.name, HomeRefreshEvent(), 0L)
        return Unit
    }
}
