/*
 * A property delegate that holds its value only through a WeakReference, so reads return null once
 * the value has been collected.
 */
package app.scope2

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakDelegate<T> (
    initializer: () -> T
) {
    private var ref = WeakReference<T>(initializer())

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref.get()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        ref = WeakReference<T>(value)
    }
}
