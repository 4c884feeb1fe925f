/*
 * Startup task that wires up event tracking. It takes the app context and the local-test flag from
 * the service registry, configures the app log helper with a domain and those values, initialises
 * global track parameters with the app-log reporter and registers page tracking. It then attaches
 * every registered event interceptor.
 */
package com.bytedance.i18n.magellan.infra.event_sender

import analytics.events.AppLogEventReporter
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.ss.android.common.applog.AppLogHelper
import depend.IEventSenderLocalTestDepend
import intercept.IEventInterceptor
import app.registry.ServiceRegistry
import app.ralrirel.PageTracker
import app.startup.BaseStartupTask
import tracking.GlobalTrackParams

class EventTrackInitTask : BaseStartupTask() {
    override fun run() {
        val app = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        val isLocalTest = ServiceRegistry.first(
            IEventSenderLocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/event_sender/depend/IEventSenderLocalTestDepend"
        ).isLocalTest
        AppLogHelper.getInstance().setDomain("https://log.example")
        AppLogHelper.getInstance().configure(isLocalTest, app)
        GlobalTrackParams.init(app, AppLogEventReporter)
        PageTracker.register(app)

        // Interceptors are added in registry iteration order, only after GlobalTrackParams.init
        // has run above.
        ServiceRegistry.iterator(
            IEventInterceptor::class.java,
            "com/alvabex/lib/track/intercept/IEventInterceptor"
        ).run {
            while (hasNext()) {
                val eventInterceptor = next()
                GlobalTrackParams.addInterceptor(eventInterceptor)
            }
        }
    }
}
