/*
 * Double-checked lazy holder with a volatile slot and a lock, which is either given or the holder
 * itself. A read takes the lock only while the value is unset, runs the initializer at most once,
 * then drops it. Assigning a value first means the initializer never runs.
 */
package lazyinit

internal class SynchronizedLazyImpl<T>(initializer: () -> T, lock: Any? = null) :
    MutableLazy<T> {

  private var initializer: (() -> T)? = initializer

  @Volatile
  private var _value: Any? = UninitializedValue

  private val lock = lock ?: this

  override var value: T
    get() {
      val _v1 = _value
      if (_v1 !== UninitializedValue) {
        @Suppress("UNCHECKED_CAST")
        return _v1 as T
      }

      return synchronized(lock) {
        val _v2 = _value
        if (_v2 !== UninitializedValue) {
          @Suppress("UNCHECKED_CAST") (_v2 as T)
        } else {
          // Reached only on the first read under the lock; the initializer is then nulled, so
          // later reads return the stored value.
          val typedValue = initializer!!()
          _value = typedValue
          initializer = null
          typedValue
        }
      }
    }
    set(value) {
      // The lock is taken only before initialization, so this write cannot race with a running
      // initializer. Once the value is set, writes skip the lock.
      return if (_value == UninitializedValue) {
        synchronized(lock) {
          _value = value
          initializer = null
          Unit
        }
      } else {
        _value = value
      }
    }

  fun isInitialized(): Boolean = _value !== UninitializedValue

  /**
   * Checks isInitialized first, so printing never triggers the initializer.
   */
  override fun toString(): String =
      if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
