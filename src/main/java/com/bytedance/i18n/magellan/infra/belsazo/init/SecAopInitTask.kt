/*
 * Starts the SecAop SDK during app startup. run looks up the app context provider and the domain
 * provider in ServiceRegistry, then hands SecAopInitializer.init three things: the context, an
 * AppInfoProvider adapter and the domain with a trailing slash. AppInfoAdapter reads each app info
 * value from the context provider when it is called. The device id is the one value that comes
 * from DeviceIdHolder instead.
 */
package com.bytedance.i18n.magellan.infra.belsazo.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.ss.android.common.applog.DeviceIdHolder
import app.registry.ServiceRegistry
import secaop.AppInfoProvider
import secaop.SecAopInitializer
import app.startup.BaseStartupTask
/**
 * init SecAop SDK with the app info and the domain ending in "/"
 */
class SecAopInitTask : BaseStartupTask() {
    override fun run() {
        val appContextProvider = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        SecAopInitializer.init(
            appContextProvider.getContext(), AppInfoAdapter(appContextProvider),
            ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain().let {
                // The slash is added only when it is missing: "host" becomes "host/", while
                // "host/" is passed unchanged.
                if (it.endsWith("/")) it else "$it/"
            }
        )
    }

    class AppInfoAdapter(private val appContext: IAppContextProvider) : AppInfoProvider {
        override fun getVersionName(): String = appContext.getVersionName()
        /**
         * AppInfoProvider works only with Strings, so the version code is turned into text with
         * toString.
         */
        override fun getVersionCode(): String = appContext.getVersionCode().toString()
        override fun getChannel(): String = appContext.getChannel()
        override fun getDeviceId(): String = DeviceIdHolder.getDeviceId()
        override fun getUpdateVersionCode(): String = appContext.getUpdateVersionCode()
    }
}
