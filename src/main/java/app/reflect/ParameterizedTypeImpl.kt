/*
 * Implements ParameterizedType as a plain value holder, so a generic type such as List<String> can
 * be built at runtime and handed to a parser.
 */
package app.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

//由原始类型、所有者类型和类型参数组成的参数化类型
class ParameterizedTypeImpl(
    private val rawType: Type,
    private val ownerType: Type?,
    private val argumentTypes: Array<Type>
) : ParameterizedType {

    /**
     * Returns the backing array itself, so a caller that changes it also changes this type.
     */
    override fun getActualTypeArguments(): Array<Type> = argumentTypes

    override fun getOwnerType(): Type? = ownerType

    override fun getRawType(): Type = rawType
}
