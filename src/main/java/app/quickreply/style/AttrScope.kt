package app.quickreply.style

/**
 * Collects the styles of one registered attribute, one per variant id; build gives each variant's
 * attribute map. A variant given twice keeps the last style.
 */
class AttrScope {
    private val styles = LinkedHashMap<Int, StyleScope>()

    fun style(variant: Int = 0, func: StyleScope.() -> Unit) {
        styles[variant] = StyleScope().apply(func)
    }

    fun bind(variant: Int, func: StyleScope.() -> Unit) = style(variant, func)

    fun configStyle(variant: Int, func: StyleScope.() -> Unit) = style(variant, func)

    fun build(): Map<Int, AttributeMap> = styles.mapValues { it.value.build() }
}
