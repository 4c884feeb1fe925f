package ui.touch

/**
 * RecyclerItemTouch swaps the rows in the list that getData hands over, so that list must be one
 * that can change.
 */
interface ReorderableData<T>{
    fun getData(): List<T>

    fun moveItem(fromPosition: Int, toPosition: Int)
}
