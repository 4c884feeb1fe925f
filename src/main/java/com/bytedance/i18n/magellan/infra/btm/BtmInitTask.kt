package com.bytedance.i18n.magellan.infra.btm

import app.bcm2.BcmFacade
import app.btm.lifecycle.PageLifecycleDispatcher
import app.lifecycle.tracking.PageLifecycleCallback
import app.page.ConfigMemoryCallbacks
import app.pageshow.PageShowManager
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
import app.zentetia.AppLifecycleCallback
import com.bytedance.android.btm.impl.BtmLaunchListener
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import page.chain.RuleState

/**
 * Starts the page tracking (BTM): its activity tracker and its page lifecycle follow the app's
 * activities, and the app's memory warnings trim its page chain.
 */
class BtmInitTask : BaseStartupTask() {
    override fun run() {
        val application = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        application.registerComponentCallbacks(ConfigMemoryCallbacks())
        // The tracker first: the page callbacks read its activity stack for the same activity.
        application.registerActivityLifecycleCallbacks(BtmServiceImpl.appStatusObserver)
        application.registerActivityLifecycleCallbacks(PageLifecycleCallback)
        // The app's switches to the background and back: the page left is flagged, and its show kept for a kill.
        BtmServiceImpl.appStatusObserver.addListener(AppLifecycleCallback)
        BtmServiceImpl.appStatusObserver.addListener(PageShowManager)
        // The first page paused after a launch clears the buffered btms and the chains.
        PageLifecycleDispatcher.registerCallback(BtmLaunchListener)
        // The page params (BCM) service: pages and bridge calls set their params and read their chains through it.
        BcmFacade.init(RuleState())
    }
}
