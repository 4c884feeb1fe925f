package com.bytedance.i18n.magellan.infra.applog.init

import app.device.RegionState as IDeviceRegisterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
/**
 * 在后台协程中获取设备注册服务
 */
class DeviceRegisterInitTask : BaseStartupTask() {
    override fun run() {
        // Looks up the device register service off the main thread; the result is discarded, so
        // only its lookup or creation side effect matters.
        CoroutineScope(Dispatchers.Default).launch {
            ServiceRegistry.first(
                IDeviceRegisterManager::class.java,
                "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager"
            )
        }
    }
}
