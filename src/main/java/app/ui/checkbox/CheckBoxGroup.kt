/*
 * Keeps a list of check box models in LiveData and applies selection, reset and bulk updates to
 * it, keeping a placeholder item at the end. The list starts empty until addPlaceholder loads
 * initData plus the placeholder; observers then receive each new list. snapshot and update both
 * treat the final element as the placeholder, hiding it from callers.
 */
package app.ui.checkbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 勾选控制器 <br>
 * 只负责逻辑层的组合处理，不涉及 UI 相关
 */
class CheckBoxGroup<T>(private val initData: List<CheckBoxModel<T>>) {

    // 内部维护
    private val liveItems = MutableLiveData(emptyList<CheckBoxModel<T>>())

    fun select(id: String, multiSelect: Boolean) {
        val currentData = liveItems.value ?: emptyList()
        if (!multiSelect) {
            // 单选模式，纠正只选一个
            liveItems.value = currentData.map {
                // In single mode the chosen id flips, so choosing an already checked item leaves
                // nothing checked, and every other item is cleared.
                if (it.id == id) it.toggle() else it.copy(isCheck = false)
            }
        } else {
            liveItems.value = currentData.map {
                if (it.id == id) it.toggle() else it
            }
        }
    }

    /** 直接获取最新值，会不及时 */
    val items: List<CheckBoxModel<T>>?
        get() = liveItems.value

    /**
     * Returns a copy without its last element, so a list holding only the placeholder yields an
     * empty list.
     */
    fun snapshot(): List<CheckBoxModel<T>>? = liveItems.value?.toMutableList()?.apply {
        // 去掉末尾的 placeholder
        removeLastOrNull()
    }

    /** 在内部数据源的末端插入一个 placeholder */
    fun addPlaceholder() {
        // Rebuilds from initData, so any checks made so far are discarded.
        liveItems.value = initData.toMutableList().apply {
            add(placeholder)
        }
    }

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<List<CheckBoxModel<T>>>) =
        liveItems.observe(lifecycleOwner, observer)

    fun reset() {
        liveItems.value = liveItems.value?.map {
            it.copy(isCheck = false)
        }
    }

    private val placeholder = CheckBoxModel<T>("mix-max-line-item", "")

    fun update(update: (List<CheckBoxModel<T>>) -> List<CheckBoxModel<T>>) {
        val mutableData = liveItems.value?.toMutableList() ?: ArrayList()
        // 取出末尾的 placeholder，更新后再放回末尾
        val oldPlaceHolder = mutableData.removeLastOrNull() ?: placeholder
        val newData = update(mutableData).toMutableList()
        newData.add(oldPlaceHolder)
        liveItems.value = newData
    }

    companion object
}
