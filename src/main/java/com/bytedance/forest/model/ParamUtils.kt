package com.bytedance.forest.model

/** Writes a fetch's params objects out for logs. */
object ParamUtils {
    /** [params] as its class name and each of its fields with its value: "Name(a=1, b=x)". */
    @JvmStatic
    fun param2String(params: Any): String {
        val fields = params.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
        return fields.joinToString(", ", "${params.javaClass.simpleName}(", ")") { field ->
            field.isAccessible = true
            "${field.name}=${field.get(params)}"
        }
    }
}
