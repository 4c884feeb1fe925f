package viewbinding.ext

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentInflateBindingProperty<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB,
) :
    ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null

    private fun clearBinding() {
        binding = null
    }

    /**
     * Same caching rule as the view-based property, but this inflates a new layout each time
     * instead of binding an existing view.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        val localBinding = binding
        if (localBinding != null) return localBinding

        val lifecycle = thisRef.lifecycle
        // Each call with no cached binding inflates new views, separate from the fragment's own
        // view.
        val viewBinding = inflate(thisRef.layoutInflater)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // A destroyed fragment gets a fresh binding that is not cached
            return viewBinding
        }

        // Cache the binding until the fragment's view is destroyed
        thisRef.clearOnViewDestroy { clearBinding() }
        return viewBinding.also { binding = it }
    }

    /**
     * Caches the inflated binding and registers a clear observer for when the fragment's view is
     * destroyed.
     */
    fun ensureInflated(thisRef: Fragment) {
        if (binding != null) return
        val viewBinding = inflate(thisRef.layoutInflater)
        thisRef.clearOnViewDestroy { clearBinding() }
        this.binding = viewBinding
    }
}
