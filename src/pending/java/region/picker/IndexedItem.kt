package region.picker

import listitem.DiffableItem

/**
 * List item holding an index label.
 */
class IndexedItem(val index: String) : DiffableItem
