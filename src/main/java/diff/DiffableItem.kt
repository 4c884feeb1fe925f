package diff

/**
 * An item of a PowerList. The list diffs two item lists with these rules; they are only asked of
 * two items of the same class. Each rule answers under several names; an item overrides one of
 * them, and the others lead to it.
 */
interface DiffableItem {
    fun areItemsTheSame(other: DiffableItem): Boolean = isSameItem(other)
    fun isSameItem(other: DiffableItem): Boolean = isItemSame(other)
    fun isItemSame(other: DiffableItem): Boolean = hasSameIdentity(other)
    fun hasSameIdentity(other: DiffableItem): Boolean = this == other

    fun areContentsTheSame(other: DiffableItem): Boolean = isContentSame(other)
    fun isContentSame(other: DiffableItem): Boolean = isSameContent(other)
    fun isSameContent(other: DiffableItem): Boolean = hasSameContent(other)
    fun hasSameContent(other: DiffableItem): Boolean = isEquivalent(other)
    fun isEquivalent(other: DiffableItem): Boolean = isCheckSame(other)
    fun isCheckSame(other: DiffableItem): Boolean = this == other

    /** What a rebind of a changed item gets as its payload; null rebinds in full. */
    fun getChangePayload(other: DiffableItem): Any? = changePayload(other)
    fun changePayload(other: DiffableItem): Any? = null
}
