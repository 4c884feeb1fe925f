/*
 * Exposes the per-thread slot context, treating it as enabled only when both the global feature
 * switch and its own flag are on.
 */
package app.context

object ContextFacade {
    @Volatile
    var slotCount: Int = 0
        private set

    @Volatile
    private var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = FeatureConfig.enabled && this.enabled

    fun getValue(key: Int): Any? = ContextManager.getValue(key)

    fun <T> getNode(key: Int): SimpleNode<T>? = ContextManager.getNode(key)

}
