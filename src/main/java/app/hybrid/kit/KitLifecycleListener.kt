package app.hybrid.kit

import callbacks.ValueHolder

/**
 * One of a page's kit lifecycles that a page context chains (HybridContext.withMultiHybridKitLifeCycle
 * puts each new one in front of those it holds): the kit view tells each in turn, following next().
 */
public abstract class KitLifecycleListener : BaseKitLifecycle(), ValueHolder<KitLifecycleListener> {
    private var next: KitLifecycleListener? = null

    override fun setValue(value: KitLifecycleListener?) {
        next = value
    }

    override fun next(): KitLifecycleListener? = next
}
