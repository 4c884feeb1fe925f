package app.reflect2

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.javaType as stdlibJavaType
import reflection.KTypeImpl
import reflection.asKCallableImpl
import reflection.asKPropertyImpl

/** Returns a [Constructor] instance for this callable, or `null` if this callable cannot be represented by a constructor. */
@Suppress("UNCHECKED_CAST")
internal val <T> KFunction<T>.javaConstructor: Constructor<T>?
    get() = asKCallableImpl()?.caller?.member as? Constructor<T>

/** Returns a [Field] instance for this property, or `null` if it doesn't support backing fields. */
internal val KProperty<*>.javaField: Field?
    get() = asKPropertyImpl()?.javaField

/** Returns a [Method] instance for this getter, or `null` if its invocation cannot be represented by a method. */
internal val KProperty<*>.javaGetter: Method?
    get() = getter.javaMethod

/**
 * Returns a [Method] instance for this callable, or `null` if this callable cannot be represented by a method.
 * If this is a property getter, use [javaGetter] instead.
 */
internal val KFunction<*>.javaMethod: Method?
    get() = asKCallableImpl()?.caller?.member as? Method

/** Returns a [Method] instance for this setter, or `null` if its invocation cannot be represented by a method. */
internal val KMutableProperty<*>.javaSetter: Method?
    get() = setter.javaMethod

/** Returns a [Type] instance corresponding to this type. */
@OptIn(ExperimentalStdlibApi::class)
internal val KType.javaType: Type
    get() = (this as? KTypeImpl)?.javaType ?: this.stdlibJavaType
