package app.bridge.annotations

import kotlin.reflect.KClass

/**
 * One value of an IDL model: the key it has in the call's parameters or the result, whether the
 * annotated accessor reads or writes it, whether a call must carry it, and for a list of models
 * the model of its items, and the value read when a call leaves it out.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class BridgeField(
    val keyPath: String,
    val isGetter: Boolean = true,
    val required: Boolean = false,
    val nestedClassType: KClass<*> = Any::class,
    val primitiveClassType: KClass<*> = Any::class,
    val isEnum: Boolean = false,
    val defaultValue: BridgeParam = BridgeParam(),
)
