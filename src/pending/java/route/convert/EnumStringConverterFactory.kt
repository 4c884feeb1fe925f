/*
 * Lets Retrofit turn enum arguments into strings. It uses the first declared field whose type
 * EnumTypeAdapterFactory supports, and falls back to the constant's toString.
 */
package route.convert

import com.bytedance.i18n.magellan.infra.utillib.gson.EnumTypeAdapterFactory
import retrofit2.Converter
import com.bytedance.retrofit2.Retrofit
import java.lang.reflect.Type

class EnumStringConverterFactory : Converter.Factory() {
    private fun enumValueString(enumInstance: Any): String? {
        // Reflection over declaredFields of the constant's runtime class. If the chosen field
        // holds null, the result is null.
        val valueField = enumInstance.javaClass.declaredFields.firstOrNull {
            EnumTypeAdapterFactory.ValueType.isSupported(it.type.name)
        }
        if (valueField != null) {
            valueField.isAccessible = true

            val fieldValue = valueField.get(enumInstance)
            return fieldValue?.toString()
        }

        return enumInstance.toString()
    }

    override fun stringConverter(
        type: Type?,
        annotations: Array<out Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, String>? {
        // Non-enum types return null, so Retrofit moves on to other factories.
        return if (type is Class<*> && type.isEnum) {
            Converter<Any, String> { enumValueString(it) }
        } else {
            null
        }
    }

}
