/*
 * Records where one item sits inside its section, so callers can ask whether it is first or last
 * there. Equality and hash combine the section and the index, and the section is compared with its
 * own equals.
 */
package section

class ItemSectionPosition(private val sectionInfo: SectionInfo, private val itemPosition: Int) {
    fun getSectionInfo() = sectionInfo

    /**
     * For an empty section size - 1 is -1, so no index matches.
     */
    fun isLastItem() = itemPosition == sectionInfo.getItems().size - 1

    fun isFirstItem() = itemPosition == 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSectionPosition) return false

        if (sectionInfo != other.sectionInfo) return false
        if (itemPosition != other.itemPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sectionInfo.hashCode()
        result = 31 * result + itemPosition
        return result
    }

    override fun toString(): String {
        return "ItemBelongSectionInfo(sectionInfo=$sectionInfo, itemPosition=$itemPosition)"
    }

}
