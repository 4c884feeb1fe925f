package singleselect

import diff.DiffableItem

/** One choice of the single-select sheet; [id] tells the choices apart. */
data class MuxSelectItem(
    val id: String,
    val title: String,
    val selected: Boolean = false,
    val enabled: Boolean = true,
) : DiffableItem {
    override fun hasSameIdentity(other: DiffableItem): Boolean = other is MuxSelectItem && other.id == id
}
