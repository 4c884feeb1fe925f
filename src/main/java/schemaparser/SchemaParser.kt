package schemaparser

import android.net.Uri
import android.os.Bundle
import app.hybrid.kit.KitType
import app.param.UrlParamParser
import com.bytedance.lynx.spark.schema.annotaion.SchemaField
import com.bytedance.lynx.spark.schema.model.RalbeDexSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParam
import java.lang.reflect.Method

/**
 * The Spark page context's schema parser. Each parse gathers the page's params (the context's
 * defaults, its bundle, the nested url's query and the schema's own query, later ones winning),
 * keeps them as the container's params, and reads the schema params of the page type from them:
 * every field marked with [SchemaField] takes the param of that name.
 */
object SchemaParser {

    fun getContainerParams(containerId: String): Map<String, String> =
        UrlParamParser.getContainerParams(containerId)

    /** A page. */
    fun parseSchemaType1(url: String, defaultParams: Map<String, String>, bundle: Bundle?, containerId: String): SparkSchemaParam =
        parse(url, defaultParams, bundle, containerId) { SparkSchemaParam(it) }

    /** A popup. */
    fun parseSchemaType2(url: String, defaultParams: Map<String, String>, bundle: Bundle?, containerId: String): SparkSchemaParam =
        parse(url, defaultParams, bundle, containerId) { SparkSchemaParam(it) }

    /** A card: the base fields only. */
    fun parseSchemaType3(url: String, defaultParams: Map<String, String>, bundle: Bundle?, containerId: String): SparkSchemaParam =
        parse(url, defaultParams, bundle, containerId) { RalbeDexSchemaParam(it) }

    /** An XR page. */
    fun parseSchemaType4(url: String, defaultParams: Map<String, String>, bundle: Bundle?, containerId: String): SparkSchemaParam =
        parse(url, defaultParams, bundle, containerId) { SparkXrSchemaParam(it) }

    fun parseSchemaDefault(url: String, defaultParams: Map<String, String>, bundle: Bundle?, containerId: String): SparkSchemaParam =
        parse(url, defaultParams, bundle, containerId) { SparkSchemaParam(it) }

    private fun parse(
        url: String,
        defaultParams: Map<String, String>,
        bundle: Bundle?,
        containerId: String,
        create: (KitType) -> SparkSchemaParam
    ): SparkSchemaParam {
        val uri = Uri.parse(url)
        val params = UrlParamParser.buildParams(uri, defaultParams, bundle)
        UrlParamParser.setContainerParams(containerId, params)
        val schemaParam = create(kitTypeOf(uri))
        bind(schemaParam, params)
        schemaParam.noOp()
        return schemaParam
    }

    /** The kit is told by the schema's host: lynxview... is Lynx, webview... is web. */
    private fun kitTypeOf(uri: Uri): KitType {
        val host = (if (uri.isHierarchical) uri.host else null) ?: return KitType.UNKNOWN
        return when {
            host.contains("lynxview") -> KitType.LYNX
            host.contains("webview") -> KitType.WEB
            host.contains("sdui") -> KitType.SDUI
            else -> KitType.UNKNOWN
        }
    }

    /**
     * Sets each marked property that has a param: booleans take "1" or "true", numbers that don't
     * parse leave the field as it was.
     */
    private fun bind(target: Any, params: Map<String, String>) {
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            for (marker in type.declaredMethods) {
                if (!marker.name.endsWith("\$annotations")) continue
                val field = marker.getAnnotation(SchemaField::class.java) ?: continue
                val raw = params[field.name] ?: continue
                val getter = marker.name.removeSuffix("\$annotations")
                val setter = setterOf(type, getter.removePrefix("get").removePrefix("is")) ?: continue
                val value = convert(raw, setter.parameterTypes[0]) ?: continue
                runCatching { setter.invoke(target, value) }
            }
            type = type.superclass
        }
    }

    private fun setterOf(type: Class<*>, property: String): Method? {
        val name = "set$property"
        return type.declaredMethods.firstOrNull { it.name == name && it.parameterTypes.size == 1 }
    }

    private fun convert(raw: String, type: Class<*>): Any? = when (type) {
        String::class.java -> raw
        java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> raw == "1" || raw.equals("true", ignoreCase = true)
        Integer.TYPE, Integer::class.java -> raw.toIntOrNull()
        java.lang.Long.TYPE, java.lang.Long::class.java -> raw.toLongOrNull()
        java.lang.Float.TYPE, java.lang.Float::class.java -> raw.toFloatOrNull()
        java.lang.Double.TYPE, java.lang.Double::class.java -> raw.toDoubleOrNull()
        else -> null
    }
}
