package region.picker

import diff.DiffableItem

/**
 * List item holding an index label.
 */
class IndexedItem(val index: String) : DiffableItem
