/*
 * Computes a value once under a lock and caches it. The Uninitialized sentinel marks the unset
 * state, so a computed null still counts as set.
 */
package lazy.core

internal class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T> {

	private var initializer: (() -> T)? = initializer

	@Volatile
	private var cachedValue: Any? = Uninitialized
	private val lock = lock ?: this

    fun isInitialized(): Boolean = cachedValue !== Uninitialized

    override val value: T
        get() {
            val _v1 = cachedValue

            // This lock-free fast path returns an already cached value through the volatile read.
            if (_v1 !== Uninitialized) {
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = cachedValue
                if (_v2 !== Uninitialized) {
                    _v2 as T
                } else {
                    // If the initializer throws, the cache stays unset and the next read retries.
                    // On success the initializer is dropped.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

	override fun toString(): String = if (isInitialized()) cachedValue.toString() else "Lazy value not initialized yet."
}
