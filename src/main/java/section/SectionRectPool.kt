/*
 * Keeps spare SectionRect objects, prefilled with eight placeholders that hold an empty section.
 * obtain reuses the head and overwrites its fields, or allocates when the pool is empty, and
 * recycle returns a rect to the pool.
 */
package section

import java.util.LinkedList

object SectionRectPool {
    private val pool = LinkedList<SectionRect>()

    init {
        repeat(8) {
            pool.add(SectionRect(0f, 0f, SectionInfo(listOf(), "")))
        }
    }

    fun obtain(top: Float, bottom: Float, sectionInfo: SectionInfo) =
        pool.removeFirstOrNull()?.apply {
            this.setTop(top)
            this.setBottom(bottom)
            this.setSectionInfo(sectionInfo)
        } ?: SectionRect(top, bottom, sectionInfo)

    fun recycle(sectionRect: SectionRect) {
        pool.add(sectionRect)
    }
}
