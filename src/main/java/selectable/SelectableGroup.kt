package selectable

/**
 * Single choice over rows: a click on an enabled row goes to the listener with the group, the row
 * and its index; the listener decides what becomes selected.
 */
object SelectableGroup {
    fun selectOnly(group: Array<SelectableWrapper>, selected: SelectableWrapper) {
        group.forEach { it.isSelected = it === selected }
    }

    fun setOnSelectedListener(
        group: Array<SelectableWrapper>,
        listener: (group: Array<SelectableWrapper>, selected: SelectableWrapper, index: Int) -> Unit
    ) {
        group.forEachIndexed { index, item ->
            item.container.setOnClickListener {
                if (item.isEnabled) {
                    listener(group, item, index)
                }
            }
        }
    }
}
