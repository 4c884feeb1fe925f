package app.quickreply.style

open class AttributeBuilder {
    private val attrMap = mutableMapOf<Int, Any>()
    fun getAttrMap(): Map<Int, Any> = attrMap
    /**
     * Yields no state-specific attributes, only the base map.
     */
    open fun build() = AttributeMap(
        attrMap,
        mutableMapOf()
    )
}
