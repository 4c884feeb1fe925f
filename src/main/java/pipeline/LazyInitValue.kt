/*
 * A FieldValue whose compute defers to a supplied function; unlike LazyValue, a marker result does
 * not stay cached.
 */
package pipeline

import bridge.value.FieldValue
import bridge.value.FieldValueType

/**
 * 延迟初始化的值；若尚未取得或结果为 "pns-null"，下次读取时重新获取
 */
class LazyInitValue(type: FieldValueType, private val invoker: () -> Any) : FieldValue(type) {

    private var value: Any? = null

    override fun compute(): Any {
        // If the first invoke returns "pns-null", that value is returned, and each later compute
        // calls the invoker again until a different result arrives.
        if (value == null || value == "pns-null") {
            val string = invoker()
            value = string
        }
        return value!!
    }

    override fun toString(): String {
        return "LazyInitValue{type=${getType()}}"
    }
}
