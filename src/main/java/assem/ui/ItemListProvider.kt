/*
 * A list state provider whose items must be DiffableItem.
 */
package assem.ui

import diff.DiffableItem

interface ItemListProvider<S, ITEM: DiffableItem> : ListStateProvider<S, ITEM>
