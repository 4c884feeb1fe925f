/*
 * Builds ViewModels from a provider function looked up by class name, falling back to reflective
 * no-argument construction.
 */
package knit.android.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * [ViewModelProvider.Factory] 的自定义实现类.
 */
internal class VMPFactoryImpl : ViewModelProvider.Factory {
    /**
     * Must be assigned before create first runs, since reading an unset lateinit property throws.
     */
    lateinit var providers: Map<String, () -> Any?>

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = providers[modelClass.name]
        return if (provider != null) {
            provider() as T
        } else {
            modelClass.newInstance()
        }
    }

    companion object
}
