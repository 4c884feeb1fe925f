package viewbinding.ext

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bytedance.i18n.magellan.viewbinding.ClearOnDestroyLifecycleObserver
import com.bytedance.i18n.magellan.viewbinding.InitResumedLifecycleObserver

/**
 * Registers [block] with a [ClearOnDestroyLifecycleObserver] on the
 * Fragment's view lifecycle.
 */
fun Fragment.clearOnViewDestroy(block: () -> Unit) {
    // Uses viewLifecycleOwner, which throws if no view exists yet, so the cache is cleared on
    // every view destroy rather than on fragment destroy.
    viewLifecycleOwner.lifecycle.addObserver(ClearOnDestroyLifecycleObserver(block))
}

/**
 * Registers [block] with an [InitResumedLifecycleObserver] on the Fragment's lifecycle.
 */
fun Fragment.runOnFirstResume(block: () -> Unit) =
    lifecycle.addObserver(InitResumedLifecycleObserver(block))

/** Creates a viewBinding delegate associated with a Fragment to a ViewBinding. */
fun <VB : ViewBinding> Fragment.fragmentViewBinding(bind: (View) -> VB): FragmentViewBindingProperty<VB> =
    FragmentViewBindingProperty(bind).also {
        // On first resume the binding is created ahead of time so the first read finds it cached.
        runOnFirstResume {
            it.ensureBinding(this)
        }
    }

fun <VB : ViewBinding> Fragment.fragmentInflateBinding(inflate: (LayoutInflater) -> VB): FragmentInflateBindingProperty<VB> =
    FragmentInflateBindingProperty(inflate).also {
        // Inflates ahead of time on first resume, under the same rule as fragmentViewBinding.
        runOnFirstResume {
            it.ensureInflated(this)
        }
    }
