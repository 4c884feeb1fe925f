/*
 * Hosts a view pager item's content and corrects a zero measured width after normal measuring.
 */
package app.lynx.viewpager

import android.content.Context
import android.view.View
import com.bytedance.ies.xelement.viewpager.childitem.LynxViewpagerItem
import com.bytedance.ies.xelement.viewpager.viewpager.BaseCustomViewPager
import com.zenlafen.tasm.behavior.ui.view.b_2

class ViewpagerItemContainerView(
    context: Context?,
    private val viewpagerItem: LynxViewpagerItem,
) : b_2(context) {

    var childViews = mutableMapOf<Int, View>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero width is replaced by the parent pager's measured width when the parent is a
        // BaseCustomViewPager, otherwise by the item's own width. The height keeps the size from
        // the incoming spec.
        if (measuredWidth == 0) {
            val viewpager = parent as? BaseCustomViewPager
            setMeasuredDimension(viewpager?.measuredWidth ?: viewpagerItem.width, MeasureSpec.getSize(heightMeasureSpec))
            mDrawChildHook?.performMeasureChildrenUI()
        }
    }
}
