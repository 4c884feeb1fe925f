package app.quickreply.style

open class AttributeBuilder {
    val attrMap = mutableMapOf<Int, Any>()

    /** Stores the value under the key's attribute. */
    fun <T : Any> put(key: StyleKeys.StyleKey<T>, value: T) {
        attrMap[key.attr] = value
    }

    /**
     * Yields no state-specific attributes, only the base map.
     */
    open fun build() = AttributeMap(
        attrMap,
        mutableMapOf()
    )
}
