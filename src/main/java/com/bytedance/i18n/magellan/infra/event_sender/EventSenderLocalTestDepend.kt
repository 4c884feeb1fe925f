package com.bytedance.i18n.magellan.infra.event_sender

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import depend.IEventSenderLocalTestDepend

/** A build of the "local_test" channel is a local test build. */
class EventSenderLocalTestDepend : IEventSenderLocalTestDepend {
    override val isLocalTest: Boolean
        get() = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).channel == "local_test"
}
