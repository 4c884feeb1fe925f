/*
 * Supplies fallback values for methods identified by a return-type name. getOrDefaultForType keeps
 * a given default or picks a type-keyed placeholder. parseValue converts a string default into the
 * named type. parseTypedValue uses toType to turn a TypeInfo tree into nested
 * ParameterizedTypeImpl instances, then has StrategyIds parse the string as that generic type.
 * Type names are Java-style: primitive keywords, fully qualified class names, and a "[]" suffix
 * for arrays.
 */
package app.reflect

import adid.AdvertisingIdHelper
import android.content.ClipData
import android.location.Location
import android.telephony.CellLocation
import java.lang.reflect.Type
import java.util.Collections
import jsonparse.StrategyIds
import typemodel.TypeInfo

object DefaultValueFactory {

    /**
     * A non-null defaultResult is returned unchanged even if it does not match the named type, so
     * ("int", 5) gives 5. Otherwise numbers get -1 in their own width, so "java.lang.Long" gives
     * -1L. Booleans get false, arrays and collections come back empty, and unknown names give
     * null. The Collections.EMPTY_* values are shared immutable instances, while the concrete
     * collection types get new mutable ones.
     */
    fun getOrDefaultForType(defaultResult: Any?, calledMethodReturnType: String?): Any? {
        defaultResult?.let { return it }
        //类型： 类名
        return when (calledMethodReturnType) {
            "int" -> -1
            "java.lang.Integer" -> -1
            "long", "java.lang.Long" -> -1L
            "short", "java.lang.Short" -> (-1).toShort()
            "byte", "java.lang.Byte" -> "-1".toByte()
            "double", "java.lang.Double" -> -1.0
            "float", "java.lang.Float" -> -1.0f
            "boolean", "java.lang.Boolean" -> false
            "java.lang.String" -> ""
            "char", "java.lang.Character" -> ' '
            "byte[]" -> byteArrayOf() // 空字节数组
            "char[]" -> charArrayOf() // 空字符数组
            "int[]" -> intArrayOf()   // 空 int 数组
            "float[]" -> floatArrayOf()
            "long[]" -> longArrayOf()
            "double[]" -> doubleArrayOf()
            "short[]" -> shortArrayOf()
            "boolean[]" -> booleanArrayOf()
            "java.lang.Integer[]" -> Array<Int>(0) { 0 }
            "java.lang.Long[]" -> Array<Long>(0) { 0L }
            "java.lang.Short[]" -> Array<Short>(0) { 0 }
            "java.lang.Byte[]" -> Array<Byte>(0) { 0 }
            "java.lang.Double[]" -> Array<Double>(0) { 0.0 }
            "java.lang.Float[]" -> Array<Float>(0) { 0.0f }
            "java.lang.Boolean[]" -> Array<Boolean>(0) { false }
            "java.lang.Character[]" -> Array<Char>(0) { '\u0000' }
            "java.lang.String[]" -> Array<String>(0) { "" }
            "java.util.List" -> Collections.EMPTY_LIST  // 空 List
            "java.util.Set" -> Collections.EMPTY_SET    // 空 Set
            "java.util.Map" -> Collections.EMPTY_MAP // 空 Map

            "java.util.ArrayList" -> ArrayList<Any>(0)
            "java.util.LinkedHashSet" -> LinkedHashSet<Any>(0)
            "java.util.HashSet" -> HashSet<Any>(0)
            "java.util.HashMap" -> HashMap<Any, Any>(0)
            "java.util.LinkedHashMap" -> LinkedHashMap<Any, Any>(0)
            "com.google.android.gms.ads.identifier.AdvertisingIdClient\$Info" -> AdvertisingIdHelper.AdvertisingIdInfo("00000000-0000-0000-0000-000000000000",true)
            "android.location.Location" -> Location("")
            "android.telephony.CellLocation" -> CellLocation.getEmpty()
            "android.content.ClipData" -> ClipData.newPlainText("","")
            else -> null  // 对于其他类型，如果没有默认值则返回 null
        }
    }

    /**
     * Works recursively: the raw type and owner are loaded with Class.forName, and each argument
     * becomes its own ParameterizedTypeImpl. For example, List with one String argument yields
     * ParameterizedTypeImpl(List, null, [ParameterizedTypeImpl(String, null, [])]). A name that
     * cannot be loaded throws ClassNotFoundException.
     */
    @Throws(ClassNotFoundException::class)
    fun toType(typeInfo: TypeInfo): Type {
        val rawClass = Class.forName(typeInfo.rawTypeName)

        // 所有者类型与类型参数可能为空
        val ownerType = typeInfo.ownerTypeName?.let { Class.forName(it) }
        // Null typeArguments become an empty array, so even a leaf node is wrapped as a
        // parameterized type.
        val argumentTypes = typeInfo.typeArguments?.map { toType(it) }?.toTypedArray() ?: emptyArray()

        return ParameterizedTypeImpl(rawClass, ownerType, argumentTypes)
    }

    /**
     * Scalar names use Kotlin string conversions, so non-numeric text throws
     * NumberFormatException. toBoolean is true only for "true" in any case, and first() throws on
     * an empty defaultValue. Primitive arrays are parsed by StrategyIds and fall back to an empty
     * array when that returns null.
     */
    fun parseValue(
        defaultValue: String,
        calledMethodReturnType: String?,
    ): Any? {
        return when (calledMethodReturnType) {
            "java.lang.String" -> defaultValue
            "int", "java.lang.Integer" -> defaultValue.toInt()
            "long", "java.lang.Long" -> defaultValue.toLong()
            "short", "java.lang.Short" -> defaultValue.toShort()
            "byte", "java.lang.Byte" -> defaultValue.toByte()
            "double", "java.lang.Double" -> defaultValue.toDouble()
            "float", "java.lang.Float" -> defaultValue.toFloat()
            "boolean", "java.lang.Boolean" -> defaultValue.toBoolean()
            "char", "java.lang.Character" -> defaultValue.first()
            "byte[]" -> StrategyIds.parseAs(defaultValue, ByteArray::class.java) ?: byteArrayOf()
            "char[]" -> StrategyIds.parseAs(defaultValue, CharArray::class.java) ?: charArrayOf()
            "int[]" -> StrategyIds.parseAs(defaultValue, IntArray::class.java) ?: intArrayOf()
            "float[]" -> StrategyIds.parseAs(defaultValue, FloatArray::class.java) ?: floatArrayOf()
            "long[]" -> StrategyIds.parseAs(defaultValue, LongArray::class.java) ?: longArrayOf()
            "double[]" -> StrategyIds.parseAs(defaultValue, DoubleArray::class.java) ?: doubleArrayOf()
            "short[]" -> StrategyIds.parseAs(defaultValue, ShortArray::class.java) ?: shortArrayOf()
            "boolean[]" -> StrategyIds.parseAs(defaultValue, BooleanArray::class.java) ?: booleanArrayOf()
            else -> if (defaultValue.isBlank() || calledMethodReturnType == null) {
                // A blank value or a missing type name yields null before any class loading is
                // attempted.
                null
            } else {
                // Any other name is loaded by reflection, and an unknown class throws
                // ClassNotFoundException from here.
                val clazz = Class.forName(calledMethodReturnType)
                StrategyIds.parseAs(defaultValue, clazz)
            }
        }
    }

    @Throws(ClassNotFoundException::class)
    fun parseTypedValue(defaultValue: String, typeInfo: TypeInfo): Any? {
        // The literal name "null" short-circuits to null, so toType never tries to load a class by
        // that name.
        if (typeInfo.rawTypeName == "null") {
            return null
        }
        // The full generic type is built first so that StrategyIds can fill in element types, such
        // as the String in List<String>.
        val type = toType(typeInfo)
        return StrategyIds.parseAsType(defaultValue, type)
    }
}
