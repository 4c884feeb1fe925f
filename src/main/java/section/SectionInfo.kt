/*
 * Holds one section's ordered items, its key string and its background style, which defaults to
 * SOLID_WHITE.
 */
package section

import diff.DiffableItem

class SectionInfo(
    private val sectionList: List<DiffableItem>,
    private val sectionKey: String,
    private val sectionStyle: SectionStyle = SectionStyle.SOLID_WHITE
) {
    fun getKey() = sectionKey

    fun getItems() = sectionList

    fun getStyle() = sectionStyle

}
