package onelink.monitor

import android.content.Context

/**
 * OneLink 监控上报接口。
 */
interface UgMonitor {
    /**
     * ug_app_onboard 事件上报。
     */
    fun trackCreateSeller()

    /**
     * 启动时调用。
     * @param context 上下文
     */
    fun trackStart(context: Context)

    /**
     * 注册事件上报。
     * @param extraParams 附加参数
     */
    fun trackRegister(extraParams: Map<String, Any>?)

    /**
     * 登录事件上报。
     * @param extraParams 附加参数
     */
    fun trackLogin(extraParams: Map<String, Any>?)
}
