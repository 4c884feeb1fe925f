/*
 * Holds one slot context per thread and lets callers read, bind and release it. Every method does
 * nothing and returns null or false unless ContextFacade reports enabled. A caller binds a context
 * on a thread, reads slots through getValue or getNode, then calls release, which also returns the
 * context to the pool when pooling is on.
 */
package app.context

object ContextManager {

    private val context = ThreadLocal<SlotContext?>()

    private fun getLocalContext(): SlotContext? = context.get()

    private fun setLocalContext(slotContext: SlotContext?) = this.context.set(slotContext)

    @JvmStatic
    fun current(): SlotContext? {
        if (!ContextFacade.isEnabled()) return null
        // With sampling on, the caller shares the live context; otherwise it gets a slot-by-slot
        // copy, so later changes on this thread do not show through it.
        return if (FeatureConfig.sampling) {
            getLocalContext()
        } else {
            getLocalContext()?.copy()
        }
    }

    @JvmStatic
    fun bind(context: SlotContext?): Boolean {
        if (!ContextFacade.isEnabled()) return false
        if (context != null) {
            setLocalContext(slotContext = context)
            return true
        }
        return false
    }

    @JvmStatic
    fun release() {
        if (!ContextFacade.isEnabled()) return
        if (FeatureConfig.paused) {
            // Recycling clears the slots, so any other holder of this same instance will see them
            // emptied.
            getLocalContext()?.recycle()
        }
        setLocalContext(null)
    }

    /**
     * 读取当前线程上下文中的槽位值
     */
    fun getValue(key: Int): Any? {
        if (!ContextFacade.isEnabled()) return null
        return getLocalContext()?.getSlot(key)
    }

    /**
     * 获取槽位中的SimpleNode
     */
    fun <T> getNode(key: Int): SimpleNode<T>? {
        if (!ContextFacade.isEnabled()) return null
        // A slot holding anything other than a SimpleNode yields null rather than throwing; the
        // type argument itself is unchecked.
        return getLocalContext()?.getSlot(key) as? SimpleNode<T>
    }
}
