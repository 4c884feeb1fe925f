/*
 * A FieldValue that calls its invoker on the first compute and then keeps that result for the life
 * of the instance.
 */
package pipeline

import bridge.value.FieldValue
import bridge.value.FieldValueType

class LazyValue(type: FieldValueType, private val invoker: () -> Any) : FieldValue(type) {

    private var value: Any? = null

    override fun compute(): Any {
        if (value == null) {
            value = invoker()
        }
        return value!!
    }

    /**
     * Shares the invoker but not the cached value, so the copy calls the invoker again on its
     * first compute.
     */
    fun copy(): LazyValue {
        return LazyValue(getType(), invoker)
    }

    override fun toString(): String {
        return "LazyValue{type=${getType()}}"
    }
}
