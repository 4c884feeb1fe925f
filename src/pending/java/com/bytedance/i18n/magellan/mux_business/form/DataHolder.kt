/*
 * Keeps form items in LiveData so observers see each change. The list stays empty until
 * appendPlaceholder publishes the initial items plus a trailing placeholder. After that,
 * updateItems keeps the placeholder at the end, while the selection methods rewrite isSelected
 * flags.
 */
package com.bytedance.i18n.magellan.mux_business.form

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import formdata.FormItem

// 记录FormList当前的使用数据
class DataHolder<T>(initData: List<FormItem<T>>) {
    private val items = initData
    private val itemsLiveData = MutableLiveData<List<FormItem<T>>>(emptyList())
    private val placeholderItem = FormItem<T>("mix-max-line-item", "")

    /**
     * The matching item always goes through select(). Value only decides the others: false clears
     * every other item's isSelected, while true leaves them as they are.
     */
    fun setItemSelected(id: String, value: Boolean){
        val list = (itemsLiveData.value ?: emptyList())
        itemsLiveData.value = if (!value) {
            list.map { if (it.id == id) it.select() else it.copy(isSelected = false) }
        } else {
            list.map { if (it.id == id) it.select() else it }
        }
    }

    fun getItems(): List<FormItem<T>>? {
        return itemsLiveData.value
    }

    fun getItemsCopy(): List<FormItem<T>>? {
        val res = itemsLiveData.value?.toMutableList()
        res?.firstOrNull()
        return res
    }

    /**
     * Rebuilds the list from initData, so any earlier selections or updates are discarded.
     */
    fun appendPlaceholder() {
        val list = items.toMutableList()
        list.add(placeholderItem)
        itemsLiveData.value = list
    }

    fun observeItems(lifecycleOwner: LifecycleOwner, observer: Observer<List<FormItem<T>>>) {
        itemsLiveData.observe(lifecycleOwner, observer)
    }

    fun refreshItems() {
        itemsLiveData.value = itemsLiveData.value?.map { it.copy(isSelected = false) }
    }

    /**
     * Example: with [a, b, P], update receives [a, b]; if it returns [b], the result is [b, P]. On
     * an empty list the placeholder is added.
     */
    fun updateItems(update: (List<FormItem<T>>) -> List<FormItem<T>>) {
        val list = itemsLiveData.value?.toMutableList() ?: mutableListOf()
        // 保证placeholder始终保持最后一个的状态
        val lastItem = list.removeLastOrNull() ?: placeholderItem
        val updated = update(list).toMutableList()
        updated.add(lastItem)
        itemsLiveData.value = updated
    }

    companion object
}
