/*
 * Implements UgMonitor with empty bodies, so every tracking call returns without sending events or
 * touching the Context.
 */
package onelink.monitor

import android.content.Context

/**
 * OneLink 监控空实现（不产生任何分析事件）。
 */
class NoOpUgMonitor : UgMonitor {

    override fun trackCreateSeller() {}

    override fun trackStart(context: Context) {}

    override fun trackRegister(extraParams: Map<String, Any>?) {}

    override fun trackLogin(extraParams: Map<String, Any>?) {}
}
