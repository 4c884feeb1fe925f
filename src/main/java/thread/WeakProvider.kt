/*
 * Holds its value weakly; get returns null once the value has been collected, or if it was built
 * with null.
 */
package thread

import java.lang.ref.WeakReference

class WeakProvider<T>(value: T) : Provider<T> {
    private var reference: WeakReference<T>? = if (value == null) {
        null
    } else {
        WeakReference<T>(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return reference?.get() as T
    }
}
