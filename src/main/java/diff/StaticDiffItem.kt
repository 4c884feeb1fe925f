/*
 * Treats any two StaticDiffItem instances as the same item with the same content.
 */
package diff

import diff.DiffableItem

class StaticDiffItem : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean =
        other is StaticDiffItem

    override fun isContentSame(other: DiffableItem): Boolean = other is StaticDiffItem
}
