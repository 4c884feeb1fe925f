package lifecycle

import app.viewproxy.ProxyRenderState
import com.bytedance.assem.arch.reused.ReusedUIAssem

/**
 * ReusedUiUtils
 * 工具类与扩展函数
 */

/**
 * 若为 ReusedUIAssem，仅在其视图已创建 (viewCreated) 时执行；否则直接执行
 */
fun ProxyRenderState?.runWhenReady(runnable: () -> Unit) {
    (this as? ReusedUIAssem<*>)?.let { uiAssem ->
        if (uiAssem.viewCreated) runnable()
    } ?: runnable()
}
