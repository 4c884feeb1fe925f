// Stand-in for the Ixnevik SDK's field registry: the fields each trigger business declares, filled by the SDK's field-define providers; none run in this build, so find() knows no field and a validated put is refused.
package app.define

import bridge.value.FieldValueType

/** A declared field: where its value comes from, its type and where a report puts it ("/data/extra", "/data/metric"). */
class FieldDefine(val source: FieldSource, val type: FieldValueType, val path: String = "") {
    override fun toString(): String = "FieldDefine(source=$source, type=$type)"
}

object FieldRegistry {
    fun find(triggerBiz: String, key: String): FieldDefine? = null
}
