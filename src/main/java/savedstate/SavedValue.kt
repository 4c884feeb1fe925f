package savedstate

import com.bytedance.assem.arch.viewModel.AssemViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view model's value that [source] reads from the view model (its hierarchy data, see
 * [savedArgument]); with [keep] it is read once and kept, else read on each access.
 */
class SavedValue<T>(private val keep: Boolean, private val source: (AssemViewModel<*>) -> T) : ReadOnlyProperty<AssemViewModel<*>, T> {
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: AssemViewModel<*>, property: KProperty<*>): T {
        if (keep && value !== UNSET) return value as T
        return source(thisRef).also { if (keep) value = it }
    }

    private object UNSET
}

/** The hierarchy data of [clazz] under [key] that the view model's host put (Assembler.hierarchyData). */
fun <T> savedArgument(clazz: Class<T>, key: String?): (AssemViewModel<*>) -> T = { viewModel ->
    requireNotNull(viewModel.getDataStore()) { "$viewModel has no hierarchy data" }.find(clazz, key)
}
