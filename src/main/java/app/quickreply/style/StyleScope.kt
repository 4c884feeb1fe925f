package app.quickreply.style

/**
 * One style: base attributes plus attributes that apply only while a view state condition holds.
 */
class StyleScope : AttributeBuilder() {
    val attrs: MutableMap<Int, Any> get() = attrMap
    private val stateAttrMap = LinkedHashMap<ViewStateCondition, Map<Int, Any>>()

    fun withState(condition: ViewStateCondition, func: AttributeBuilder.() -> Unit) {
        stateAttrMap[condition] = AttributeBuilder().apply(func).attrMap
    }

    override fun build() = AttributeMap(attrMap.toMap(), stateAttrMap.toMap())
}
