/*
 * Runs func on a fresh AttrScope on the first request only, then returns the cached variant table
 * under a lock.
 */
package app.quickreply.style

class AttributeProvider(
    private val func: (AttrScope) -> Unit
) {
    private var cache: Map<Int, AttributeMap>? = null
    @Synchronized
    fun getAttributes(): Map<Int, AttributeMap> {
        var cached = cache
        if (cached == null) {
            val scope = AttrScope()
            func(scope)
            cached = scope.build()
            this.cache = cached
        }
        return cached
    }
}
