package ui.touch

/**
 * data is a MutableList, so callers may change it directly.
 */
interface ReorderableData<T>{
    val data: MutableList<T>

    fun moveItem(fromPosition: Int, toPosition: Int)
}
