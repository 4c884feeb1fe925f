package forest.cache

import java.lang.ref.WeakReference

/**
 * Holds a value strongly until it is weakened, then only through a weak reference.
 * */
class StrongOrWeakRef<T>(t: T?) {
    @Volatile
    private var weak: WeakReference<T>? = null

    @Volatile
    private var strong: T? = t

    fun get(): T? {
        // Null once weakened and collected.
        return strong ?: weak?.get()
    }

    fun restoreStrong(): T? {
        // Makes a weakly held value strong again if it is still reachable.
        return strong ?: weak?.get()?.also { strong = it }
    }

    fun weaken(): T? {
        // Returns the value even when already weak, so callers can keep it reachable.
        return strong?.also {
            weak = WeakReference(it)
            strong = null
        } ?: weak?.get()
    }

    fun isStrong() = strong != null

    fun release() {
        weaken()
    }

}
