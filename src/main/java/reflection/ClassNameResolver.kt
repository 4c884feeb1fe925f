/*
 * Turns a Kotlin class reference into its Java Class object. Every one of the nine functions does
 * the same thing by reading kClass.java, so callers may use whichever name they already call.
 */
package reflection

import kotlin.reflect.KClass

/** Maps a Kotlin class to its Java class, whose name keys view models and assems. */
object ClassNameResolver {
    @JvmStatic fun <T : Any> resolve(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> resolveClass(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> resolveJavaClass(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> resolveClassName(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> javaClassOf(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> toJavaClass(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> nameOf(kClass: KClass<T>): Class<T> = kClass.java
    @JvmStatic fun <T : Any> classOf(kClass: KClass<T>): Class<T> = kClass.java
}
