/*
 * Flattens a mixed list of sections and plain items into one item list and, as it goes, maps each
 * section item to its section and index. findSectionOf reflects only the latest
 * collectSectionItems call, since each call clears the map first.
 */
package section

import diff.DiffableItem
import selection.SelectionBase

/**
 * 管理版块信息
 */
class SectionDataManager : SelectionBase {
    private val itemSectionMap = linkedMapOf<DiffableItem, ItemSectionPosition>()

    fun collectSectionItems(items: List<Any>): List<DiffableItem> {
        itemSectionMap.clear()
        val allItems = arrayListOf<DiffableItem>()
        // Sections are expanded in place, which keeps list order. Plain items pass through with no
        // map entry, and anything else is dropped.
        items.forEach { item ->
            when (item) {
                is SectionInfo -> {
                    allItems += item.getItems()
                    // An item that appears twice keeps the position written last, since the map is
                    // keyed by item equality.
                    item.getItems().forEachIndexed { index, sectionItem ->
                        itemSectionMap[sectionItem] = ItemSectionPosition(item, index)
                    }

                }

                is DiffableItem -> allItems += item
                else -> {
                    // do nothing
                }
            }

        }
        return allItems
    }

    fun collectAllItems(items: List<SectionInfo>): List<DiffableItem> {
        return collectSectionItems(items)
    }


    fun findSectionOf(item: DiffableItem?): ItemSectionPosition? {
        return item?.let { itemSectionMap[it] }
    }
}
