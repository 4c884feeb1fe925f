/*
 * Wraps an initializer in a synchronized, compute-once lazy holder.
 */
package lazy.core

object LazyFactory {

    fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
}
