/*
 * A mutable vertical span, top and bottom in view pixels, covered by one section. The setters let
 * SectionRectPool reuse instances instead of allocating new ones.
 */
package section

class SectionRect(
    private var top: Float,
    private var bottom: Float,
    private var sectionInfo: SectionInfo
) {
    fun getBottom() = bottom

    fun getSectionInfo() = sectionInfo

    fun getTop() = top

    fun setBottom(bottom: Float) {
        this.bottom = bottom
    }

    fun setSectionInfo(sectionInfo: SectionInfo) {
        this.sectionInfo = sectionInfo
    }

    fun setTop(top: Float) {
        this.top = top
    }
}
