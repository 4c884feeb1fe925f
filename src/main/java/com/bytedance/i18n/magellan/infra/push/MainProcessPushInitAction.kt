/*
 * Startup task that initialises the push manager, then registers every IAppLifecycleMonitor found
 * in the service registry as a lifecycle observer, one at a time.
 */
package com.bytedance.i18n.magellan.infra.push

import com.bytedance.i18n.magellan.infra.push.api.IAppLifecycleMonitor
import app.registry.ServiceRegistry
import app.notification.AndroidPushBadgeChannels
import app.push.bdpush.PushManager as BDPushManager
import app.startup.BaseStartupTask
class MainProcessPushInitAction : BaseStartupTask() {

    override fun run() {
        BDPushManager.initPush()
        ServiceRegistry.iterator(
            IAppLifecycleMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/push/api/IAppLifecycleMonitor"
        ).forEach {
            // A new AndroidPushBadgeChannels is built for each monitor; no instance is shared
            // between iterations.
            AndroidPushBadgeChannels().registerLifecycleObserver(it)
        }
    }
}
