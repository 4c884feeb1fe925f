package com.bytedance.i18n.magellan.infra.ttnet_wrapper.config

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider

/**
 * The API host this build talks to, as the app's domain config gives it.
 */
object ApiHostSetting {
    /** A US host build: its API host is the US host, one apart from the rest-of-world host. */
    fun isUsHost(): Boolean = ServiceRegistry.first<IDomainProvider>().let {
        it.apiDomain == it.usDomain && it.usDomain != it.rowDomain
    }
}
