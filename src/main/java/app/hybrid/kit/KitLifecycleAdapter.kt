package app.hybrid.kit

import callbacks.ValueHolder

/**
 * One node in a singly linked chain; setValue(null) ends the chain.
 */
public abstract class KitLifecycleAdapter(loadStatusLifeCycle: LoadStatusLifecycle? = null) : BaseKitLifecycle(loadStatusLifeCycle), ValueHolder<KitLifecycleAdapter> {
    private var nextNode: KitLifecycleAdapter? = null

    public override fun next(): KitLifecycleAdapter? {
        return nextNode
    }

    public override fun setValue(t: KitLifecycleAdapter?): Unit {
        nextNode = t
    }
}
