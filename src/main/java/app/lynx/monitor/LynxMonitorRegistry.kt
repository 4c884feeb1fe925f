package app.lynx.monitor

import app.lynx.config.MonitorConfig
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.zenlafen.tasm.LynxView

object LynxMonitorRegistry {
    /**
     * 注册一个对 lynxview 做监测的 LynxMonitor，用以监测 lynxview 的 jsError 等信息
     *
     * @param lynxView          监测对象 LynxView
     * @param lynxMonitorConfig 监测器配置类
     */
    @JvmStatic
    fun registerMonitor(lynxView: LynxView, lynxMonitorConfig: MonitorConfig) {
        // When isEnabled is false nothing is registered and the call does nothing.
        if (lynxMonitorConfig.enabled) {
            LynxViewMonitor.b()
                .registerLynxViewMonitor(lynxView, lynxMonitorConfig)
        }
    }

    /**
     * 取消注册 lynxView 上的 LynxMonitor
     */
    @JvmStatic
    fun unregisterMonitor(lynxView: LynxView) {
        // Runs whatever the config, so it is also called for views that were never registered.
        LynxViewMonitor.b()
            .unregisterLynxViewMonitor(lynxView)
    }
}
