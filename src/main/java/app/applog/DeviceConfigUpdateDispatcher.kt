package app.applog

import app.device.RegionListener
import app.registry.ServiceRegistry
/**
 * 设备配置信息更新的回调
 */
object DeviceConfigUpdateDispatcher : RegionListener {
    /**
     * Not synchronized; add and remove should not run concurrently with dispatch.
     */
    private val listeners = mutableListOf<RegionListener>()

    override fun onDeviceConfigChanged(success: Boolean, noPreviousDid: Boolean) {
        // Registry listeners are notified first, then listeners added through addListener.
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
        // Runs after every listener regardless of success, releasing any pending region switch.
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
