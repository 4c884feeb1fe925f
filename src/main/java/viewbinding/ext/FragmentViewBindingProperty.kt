package viewbinding.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Property delegate binding a Fragment's view. Use [fragmentViewBinding] to create it. */
class FragmentViewBindingProperty<VB : ViewBinding>(private val bind: (View) -> VB) :
    ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null

    private fun clearBinding() {
        binding = null
    }

    /**
     * A cached binding is reused; otherwise the view is bound again and cached only while the view
     * lifecycle lives.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        val localBinding = binding
        if (localBinding != null) return localBinding

        val lifecycle = thisRef.lifecycle
        // requireView throws if the fragment has no view yet.
        val viewBinding = bind(thisRef.requireView())
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // A destroyed fragment gets a fresh binding that is not cached
            return viewBinding
        }

        // Cache the binding until the fragment's view is destroyed
        thisRef.clearOnViewDestroy { clearBinding() }
        return viewBinding.also { binding = it }
    }

    /**
     * Fills the cache and registers a clear observer for when the fragment's view is
     * destroyed.
     */
    fun ensureBinding(thisRef: Fragment) {
        if (binding != null) return
        val viewBinding = bind(thisRef.requireView())
        thisRef.clearOnViewDestroy { clearBinding() }
        this.binding = viewBinding
    }
}
