/*
 * Holds its item weakly, so get yields null once the item is collected or released.
 */
package app.locator2

import java.lang.ref.WeakReference

class WeakProvider<T>(item: T?) : Provider<T> {
    private var ref: WeakReference<T?>? = if (item != null) WeakReference(item) else null

    override fun get(): T? = ref?.get()

    override fun release() {
        ref?.clear()
        ref = null
    }
}
