package app.define

import app.registry.ServiceLocator
import bridge.value.FieldValueType
import com.bytedance.ixnevik.core.event.config.IxnevikFieldDefineProvider

/** A declared field: where its value comes from, its type and where a report puts it ("/data/extra", "/data/metric"). */
class FieldDefine(val source: FieldSource, val type: FieldValueType, val path: String = "") {
    override fun toString(): String = "FieldDefine(source=$source, type=$type)"
}

/**
 * The fields each trigger business declares, as the field-define providers registered for
 * [IxnevikFieldDefineProvider] give them.
 */
object FieldRegistry {
    fun find(triggerBiz: String, key: String): FieldDefine? =
        ServiceLocator.get().getServices(IxnevikFieldDefineProvider::class.java)
            .firstOrNull { it.triggerBiz() == triggerBiz && it.contains(key) }
            ?.query(key)
}
