/*
 * Sends device configuration events to two sets of receivers: first the RegionListener services
 * found in ServiceRegistry under the listener key, then the listeners added here at run time. All
 * three events keep that order, so registry services hear an event before added listeners do. The
 * finished event also marks the config ready in DeviceRegionManager, which releases any region
 * switch waiting there.
 */
package app.applog

import app.device.RegionListener
import app.registry.ServiceRegistry
import java.util.concurrent.CopyOnWriteArrayList
/**
 * 设备配置信息更新的回调
 */
object DeviceConfigUpdateDispatcher : RegionListener {
    /**
     * A listener may remove itself while it is told (DeviceRegisterManager's does), and init tasks
     * add theirs from other threads while the device registers.
     */
    private val listeners = CopyOnWriteArrayList<RegionListener>()

    override fun onDeviceConfigChanged(success: Boolean, noPreviousDid: Boolean) {
        ServiceRegistry.iterator(RegionListener::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IOnDeviceConfigUpdateListener").forEach {
            it.onDeviceConfigChanged(success, noPreviousDid)
        }

        listeners.forEach {
            it.onDeviceConfigChanged(success, noPreviousDid)
        }
    }

    override fun onDeviceConfigFinished(success: Boolean) {
        ServiceRegistry.iterator(RegionListener::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IOnDeviceConfigUpdateListener").forEach {
            it.onDeviceConfigFinished(success)
        }
        listeners.forEach {
            it.onDeviceConfigFinished(success)
        }
        // This runs only after every receiver has been told, so a pending region switch starts
        // only after the listeners have seen the finished event.
        DeviceRegionManager.markConfigReady()
    }

    override fun onDeviceIdChanged(did: String?, iid: String?) {
        ServiceRegistry.iterator(RegionListener::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IOnDeviceConfigUpdateListener").forEach {
            it.onDeviceIdChanged(did, iid)
        }
        listeners.forEach {
            it.onDeviceIdChanged(did, iid)
        }
    }


    fun addListener(listener: RegionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: RegionListener) {
        listeners.remove(listener)
    }
}
