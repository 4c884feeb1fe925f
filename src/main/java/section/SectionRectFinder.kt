/*
 * Walks the RecyclerView's attached children in layout order and turns each run of children from
 * one section into a SectionRect spanning their top and bottom edges, margins included. pendingTop
 * carries state between children: it is opened at the first child or at a section's first item,
 * and consumed when a section's last item or the last child closes the rect. Rects come from
 * SectionRectPool. The same list instance is cleared and refilled on every call, so a caller
 * holding the previous result sees it change.
 */
package section

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.RecyclerView
import app.compat.CompatHelper
import com.bytedance.ies.powerlist.PowerCell
import diff.DiffableItem

//每个section会有一块区域，用该类找出每个section的区域
class SectionRectFinder(private val sectionDataControl: SectionDataManager) {
    private var sectionRects: MutableList<SectionRect> = arrayListOf()
    /**
     * Top of the rect currently being built; it is null between rects.
     */
    private var pendingTop: Float? = null
    /**
     * 12dp in pixels, used to push a rect past the list edge when its section continues off
     * screen.
     */
    private val topOffset =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)

    private fun addSectionRect(bottom: Float, itemSectionInfo: SectionInfo) {
        val top = pendingTop
        // A bottom with no opened top, such as a mid-section child that follows a child with no
        // section, is logged and yields no rect.
        if (top == null) {
            CompatHelper.logError("SectionFinder", "maybe in animating?")
            return
        }
        sectionRects.add(SectionRectPool.obtain(top, bottom, itemSectionInfo))
        pendingTop = null
    }

    private fun setPendingTop(top: Float) {
        pendingTop = top
    }

    fun findSectionRects(viewGroup: RecyclerView): MutableList<SectionRect> {
        sectionRects.clear()
        // This holds the child count, so the last child has index lastVisibleChildIndex - 1.
        val lastVisibleChildIndex = viewGroup.childCount
        viewGroup.forEachIndexed { index, child ->
            val item = (viewGroup.getChildViewHolder(child) as? PowerCell<*>)?.U() as? DiffableItem
            val itemSection = sectionDataControl.findSectionOf(item)
            if (itemSection != null) {
                //该view是recyclerView中第一个可见的item，顶部从屏幕外开始
                if (index == 0) {
                    // If this child is also its section's first item, the next step replaces this
                    // value.
                    setPendingTop(-topOffset)
                }

                // 如果是当前item所在版块的第一个item
                // 设置当前item顶部的位置，（包括顶部margin值）
                if (itemSection.isFirstItem()) {
                    // child.y includes translation, so the rect follows children that are moving.
                    setPendingTop(child.y - ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                }

                // 如果是recyclerView的最后一个item或者当前item所在版块的最后一个item
                // 设置当前item的底部位置（包含底部margin值）
                if (index == lastVisibleChildIndex - 1 || itemSection.isLastItem()) {
                    var bottomGap = 0.0f
                    // 当前item不是版块的最后一个item时，版块在屏幕外还有延续，底部多留出一段距离
                    if (!itemSection.isLastItem()) {
                        bottomGap += topOffset
                    }
                    // Example: with y 100, height 50 and bottom margin 8, a mid-section last child
                    // gives bottom = 100 + 50 + 8 + topOffset.
                    val bottom =
                        child.y + child.height + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + bottomGap
                    addSectionRect(bottom, itemSection.getSectionInfo())
                }
            }
        }
        return sectionRects
    }
}
