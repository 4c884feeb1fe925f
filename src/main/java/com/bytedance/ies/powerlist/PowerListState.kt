package com.bytedance.ies.powerlist

import state.ListData

/**
 * The item list of a [PowerList]. Every change hands the whole new list to the list, which diffs
 * it against what it shows, or swaps it whole on [refresh]. The list held here is the latest one
 * handed on, so changes made one after another build on each other before the list shows them.
 */
class PowerListState<T> : ListState<T>() {

    @Volatile
    private var current: List<T> = emptyList()

    private fun publish(items: List<T>, refresh: Boolean = false) {
        val copy = items.toList()
        current = copy
        notify(copy, refresh = refresh)
    }

    fun getItems(): List<T> = current

    fun currentList(): List<T> = current

    fun size(): Int = current.size

    fun getData() = liveData

    fun setItems(items: List<T>) = publish(items)

    fun submitList(items: List<T>) = publish(items)

    fun submitItems(items: List<T>) = publish(items)

    fun submit(items: List<T>) = publish(items)

    fun update(items: List<T>) = publish(items)

    fun replaceAll(items: List<T>) = publish(items)

    fun replaceItems(items: List<T>) = publish(items)

    fun b(items: List<T>) = publish(items)

    /** Shows the list whole, without diffing against the shown one. */
    fun refresh(items: List<T>) = publish(items, refresh = true)

    fun addItems(items: Collection<T>) = publish(current + items)

    fun addItem(item: T) = publish(current + item)

    fun setItem(index: Int, item: T) = publish(current.toMutableList().also { it[index] = item })

    fun replaceAt(index: Int, item: T) = setItem(index, item)

    fun removeAt(index: Int) = publish(current.toMutableList().also { it.removeAt(index) })

    fun clear() = publish(emptyList())

    /** Called as the list takes [data] in: a value set on the live data directly counts too. */
    fun taken(data: ListData<T>) {
        current = data.value
    }
}

/** Hands [items] to [state], as [PowerListState.submit] does. */
fun <T> submit(state: PowerListState<T>, items: List<T>) = state.submit(items)
