/*
 * Holds view models and extras keyed by class, and pushes each item update to every view model
 * whose class also has an extra. Both maps are ConcurrentHashMap, so iterating them during
 * dispatch does not throw on concurrent changes.
 */
package lifecycle

import com.bytedance.assem.arch.viewModel.AssemViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * ViewModel 分发器
 */
class ViewModelDispatcher {
    private val itemVMMap = ConcurrentHashMap<KClass<*>, AssemViewModel<*>>()
    private val itemExtras = ConcurrentHashMap<KClass<*>, Any>()

    /**
     * 分发事件到ViewModel
     */
    fun dispatch(
        item: Any?,
        payloads: List<Any>?,
        maxScheduledGeneration: Long
    ) {
        // The loop walks extras, not view models. A class with an extra but no view model is
        // skipped, and a view model without an extra gets nothing. P always runs before V.
        itemExtras.entries.forEach { entry ->
            val viewModel = itemVMMap[entry.key] ?: return@forEach
            viewModel.P(maxScheduledGeneration)
            viewModel.V(
                item,
                payloads,
                entry.value
            )
        }
    }
}
