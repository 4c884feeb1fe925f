package com.selralin.seller.business.feedback.list.cell

import com.bytedance.ies.powerlist.PowerAdapter
import com.bytedance.ies.powerlist.PowerCell
import java.util.WeakHashMap

/**
 * What a page hands the cells of its list, found by class; kept per list adapter.
 */
class ListContext(private val states: List<Any>) {
    fun <T> find(clazz: Class<T>): T? = states.firstOrNull { clazz.isInstance(it) }?.let { clazz.cast(it) }

    companion object {
        private val contexts = WeakHashMap<PowerAdapter, ListContext>()

        fun attach(adapter: PowerAdapter, vararg states: Any) {
            contexts[adapter] = ListContext(states.toList())
        }

        fun of(adapter: PowerAdapter?): ListContext? = adapter?.let { contexts[it] }
    }
}

/** The context the page of this cell's list handed it; null before the list is bound to a page. */
fun PowerCell<*>.listContext(): ListContext? = ListContext.of(adapter)
