/*
 * Sealed base for page wrappers; it keeps the wrapped target and describes it by its class and
 * identity.
 */
package app.page2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

sealed class Page2(private val target: Any) {
    private val lifecycleOwner: LifecycleOwner? = target as? LifecycleOwner
    private val viewModelStoreOwner: ViewModelStoreOwner? = target as? ViewModelStoreOwner

    /**
     * Uses the identity hash rather than hashCode, so a label such as "Foo#1234" does not change
     * with the target's equality.
     */
    override fun toString(): String {
        val target = target
        return target.javaClass.simpleName + "#" + System.identityHashCode(target)
    }
}
