/*
 * UI state for one message category: its diffable item list and its name.
 */
package category

import assem.ui.AssemListState
import assem.ui.ItemListProvider
import diff.DiffableItem

data class MessageCategoryState(
    override val listState: AssemListState<DiffableItem> = AssemListState(),

    val categoryName: String = ""
) : ItemListProvider<MessageCategoryState, DiffableItem>
