/*
 * Prepares SubscribeParams for a subscription. createTarget builds default params, and bindTarget
 * then adjusts them for the subscriber before they are used.
 */
package torravan

import com.bytedance.assem.arch.reused.BaseReusedAssemProxy
import com.bytedance.assem.arch.reused.ReusedAssem
import com.bytedance.assem.arch.viewModel.AssemSubscriber
import ui.util.VisibilityMonitor

/**
 * 配置subscribe target
 */
fun <R> AssemSubscriber<*>.bindTarget(
    target: SubscribeParams<R>,
    useInReusedScene: Boolean,
    isHolderVM: Boolean
): SubscribeParams<R> {
    // useMainScope is filled in only when the caller left it unset. Writing it through its setter
    // marks the params as explicitly set.
    if (!target.explicitlySet) {
        target.useMainScope = if (useInReusedScene) false else isSubscribeAllowed()
    }
    // Holder view models never force updates, whatever was set earlier.
    if (isHolderVM) {
        target.forceUpdate = false
    }
    return target.also { p ->
        val this_ = this
        if (this_ is ReusedAssem<*>) {
            // The proxy is kept only in reused scenes, and only when it is a VisibilityMonitor.
            // Otherwise reusedProxy becomes null. Non-reused subscribers leave reusedProxy
            // untouched.
            val reusedProxy = when (val proxy: BaseReusedAssemProxy? = if (useInReusedScene) this_.proxy else null) {
                is VisibilityMonitor -> proxy
                else -> null
            }
            p.reusedProxy = reusedProxy
        }
    }
}

/**
 * Reused scenes default to no main scope. Because this goes through the setter, explicitlySet
 * becomes true, so a later bindTarget leaves useMainScope as set here.
 */
fun <R> createTarget(useInReusedScene: Boolean = false): SubscribeParams<R> {
    return SubscribeParams<R>().apply {
        useMainScope = !useInReusedScene
    }
}
