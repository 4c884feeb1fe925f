/*
 * Draws a full-width horizontal divider as a plain View in a dynamic list; its height, colour and
 * padding are fixed once in init.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import app.cell.LineCellVO as LineCellVo
import dimension.DimensionUtils
import resources.ColorResources
import app.section.DataHost
import app.section.DynamicListWrapper

import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding

class DividerCell(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), DataHost<LineCellVo> {

    /**
     * Both lookups go through DataHost.DataHostUtil with this view; the cell keeps no state of its
     * own.
     */
    override fun getDynamicListControl(): DynamicListWrapper = DataHost.DataHostUtil.getWrapper(this)

    override fun getAppCell(): LineCellVo? = DataHost.DataHostUtil.getBoundData(this)

    /**
     * Bound data is ignored because nothing about the line depends on it.
     */
    override fun setData(cell: LineCellVo?) {
        // DO NOTHING
    }

    init {
        // Height is 0.5dp converted with the system display metrics, e.g. 1.5px at density 3
        // before DimensionUtils.round.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0.5f,
                Resources.getSystem().displayMetrics
            )
        ))

        // resolveColor returns a nullable colour, and the !! requires it to resolve here.
        setBackgroundColor(MuxResourceUtils.resolveColor(context, ColorResources.dividerColor)!!)
        // A background colour is not inset by padding, so the line still spans the full width.
        applyPadding(
            left = DimensionUtils.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )),
            right = DimensionUtils.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            ))
        )
    }

}
