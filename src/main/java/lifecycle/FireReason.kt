package lifecycle

import app.viewproxy.ProxyRenderState
import com.bytedance.assem.arch.reused.ReusedAssem

/**
 * 事件触发原因封装
 */
data class FireReason(
    val case: HostEvent,
    val host: ReusedAssem<out ProxyRenderState>?
)
