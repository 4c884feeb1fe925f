package model

import app.bridge.annotations.BridgeField
import com.bytedance.sdk.xbridge.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Makes the IDL models: each model interface is backed by a map from its key paths to values, so
 * a method reads its parameters from the call and writes its result for the page.
 */
object ModelFactory {

    /** Thrown when a call leaves out a value that its model requires, or gives a value of another kind than its getter's. */
    class MissingFieldException(val keyPath: String, message: String = "$keyPath is required") : IllegalArgumentException(message)

    /** Whether [value] can stand where a getter returns [type]: a list, a map or a model, a string, a boolean, a number. */
    private fun fits(value: Any, type: Class<*>): Boolean = when {
        List::class.java.isAssignableFrom(type) -> value is List<*>
        Map::class.java.isAssignableFrom(type) || XBaseModel::class.java.isAssignableFrom(type) -> value is Map<*, *>
        type == String::class.java -> value is String
        type == Boolean::class.javaObjectType || type == Boolean::class.javaPrimitiveType -> value is Boolean
        Number::class.java.isAssignableFrom(type) || type.isPrimitive -> value is Number
        else -> true
    }

    private class Backing(val clazz: Class<*>, val values: MutableMap<String, Any?>) : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            when (method.name) {
                "toString" -> if (args.isNullOrEmpty()) return clazz.simpleName + values
                "hashCode" -> if (args.isNullOrEmpty()) return System.identityHashCode(proxy)
                "equals" -> if (args?.size == 1) return proxy === args[0]
            }
            val key = keyOf(method)
            return if (args.isNullOrEmpty()) {
                read(values[key], method.returnType, method.getAnnotation(BridgeField::class.java))
            } else {
                values[key] = args[0]
                null
            }
        }
    }

    private fun keyOf(method: Method): String {
        method.getAnnotation(BridgeField::class.java)?.let { return it.keyPath }
        val n = method.name
        val bare = when {
            n.startsWith("get") || n.startsWith("set") -> n.substring(3)
            n.startsWith("is") -> n.substring(2)
            else -> n
        }
        return bare.replaceFirstChar { it.lowercaseChar() }
    }

    private fun read(value: Any?, type: Class<*>, field: BridgeField?): Any? {
        if (value == null) return field?.defaultValue?.takeIf { it.type == DefaultType.BOOL }?.boolValue
        val nested = field?.nestedClassType?.java
        return when {
            XBaseModel::class.java.isAssignableFrom(type) && value is Map<*, *> -> fromMap(type, value)
            value is List<*> && nested != null && XBaseModel::class.java.isAssignableFrom(nested) ->
                value.map { if (it is Map<*, *>) fromMap(nested, it) else it }
            value is Number -> when (type) {
                Int::class.javaObjectType, Int::class.javaPrimitiveType -> value.toInt()
                Long::class.javaObjectType, Long::class.javaPrimitiveType -> value.toLong()
                Double::class.javaObjectType, Double::class.javaPrimitiveType -> value.toDouble()
                Float::class.javaObjectType, Float::class.javaPrimitiveType -> value.toFloat()
                else -> value
            }
            else -> value
        }
    }

    /** An empty model of [clazz]; [containerId] names the page it answers. */
    @JvmStatic
    @JvmOverloads
    fun <T> create(clazz: Class<T>, containerId: String? = null): T = make(clazz, LinkedHashMap())

    @JvmStatic
    @JvmOverloads
    fun <T> createModel(clazz: Class<T>, containerId: String? = null): T = create(clazz, containerId)

    /** A model of [clazz] that reads [data]; a required key that [data] or a nested model lacks is refused. */
    @JvmStatic
    fun <T> fromMap(clazz: Class<T>, data: Map<*, *>): T {
        for (method in clazz.methods) {
            val field = method.getAnnotation(BridgeField::class.java) ?: continue
            if (field.isGetter && field.required && data[field.keyPath] == null) {
                throw MissingFieldException(field.keyPath)
            }
            // A nested model is checked with the call, so its own required keys are refused too.
            val nested = data[field.keyPath]
            if (field.isGetter && nested != null && !fits(nested, method.returnType)) {
                throw MissingFieldException(field.keyPath, "${field.keyPath} has the wrong type")
            }
            if (field.isGetter && nested is Map<*, *> && XBaseModel::class.java.isAssignableFrom(method.returnType)) {
                fromMap(method.returnType, nested)
            }
        }
        val values = LinkedHashMap<String, Any?>()
        data.forEach { (k, v) -> values[k.toString()] = v }
        return make(clazz, values)
    }

    /** The values of a model as plain maps and lists, or the value itself when it is no model. */
    @JvmStatic
    fun toMap(model: Any?): Any? {
        if (model == null || !Proxy.isProxyClass(model.javaClass)) {
            return when (model) {
                is List<*> -> model.map { toMap(it) }
                is Map<*, *> -> model.entries.associate { it.key.toString() to toMap(it.value) }
                else -> model
            }
        }
        val backing = Proxy.getInvocationHandler(model) as? Backing ?: return model
        return backing.values.mapValues { toMap(it.value) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> make(clazz: Class<T>, values: MutableMap<String, Any?>): T =
        Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz), Backing(clazz, values)) as T
}
