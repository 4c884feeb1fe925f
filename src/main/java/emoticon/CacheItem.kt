package emoticon

import diff.DiffableItem

/** One emoji of the chat keyboard's emoji panel: the text the cell shows and appends to the input. */
data class CacheItem(val emoji: String) : DiffableItem
