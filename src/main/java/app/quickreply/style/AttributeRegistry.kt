/*
 * Maps each attribute id to a lazily built AttributeProvider; get returns null when the attribute
 * is unregistered or has no entry for the variant.
 */
package app.quickreply.style

import androidx.annotation.AttrRes

object AttributeRegistry {
    private val cache = LinkedHashMap<Int, AttributeProvider>(8)
    fun register(@AttrRes attr: Int, func: AttrScope.() -> Unit) : AttributeRegistry = apply {
        // Registering the same attribute again replaces the earlier provider.
        cache[attr] = AttributeProvider(func)
    }
    /** The theme's name for register. */
    fun configAttr(@AttrRes attr: Int, func: AttrScope.() -> Unit): AttributeRegistry = register(attr, func)

    operator fun get(@AttrRes attr: Int, variant: Int): AttributeMap? =
        cache[attr]?.getAttributes()?.get(variant)
}
