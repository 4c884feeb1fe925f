package app.ui.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Exposes the owner's lifecycle and coroutine scope to UI code; activity may be null, so callers
 * must check before using it.
 */
class LifecycleBinder(
    private val lifecycleOwner: LifecycleOwner,
    val activity: FragmentActivity?
) {

    /**
     * Read through on every access rather than cached, so it always reflects the current owner.
     */
    val lifecycleScope: LifecycleCoroutineScope get() = lifecycleOwner.lifecycleScope

    val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle

    fun addLifecycleObserver(observer: LifecycleObserver) {
        lifecycleOwner.lifecycle.addObserver(observer)
    }
}
