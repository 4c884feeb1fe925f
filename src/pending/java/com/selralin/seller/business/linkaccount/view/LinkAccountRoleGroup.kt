/*
 * Places children 1 and 2 (buyer and supplier role views) once, after the first measure. They go
 * side by side when both are wide enough for their maxTextWidth plus 16dp, and stacked otherwise.
 * The check is posted to the buyer view so that it runs after the children have widths.
 * layoutApplied stops any later pass. getSelectedView returns the first selected role view among
 * the children.
 */
package com.selralin.seller.business.linkaccount.view

import accountrole.LinkAccountRoleView
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.updateMargins
import dimension.DimensionUtils

class LinkAccountRoleGroup : ConstraintLayout {
    protected constructor() : super(nullValue<Context>())

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Set after the first placement and never reset, so later size changes do not rearrange the
     * two views.
     */
    private var layoutApplied: Boolean = false

    /**
     * Children are scanned in index order, so the first selected one wins. Returns null when no
     * role view is selected.
     */
    fun getSelectedView(): View? {
        for (i in 0 until this.childCount) {
            val child = getChildAt(i)
            if (child is LinkAccountRoleView && child.isSelected) {
                return child
            }
        }
        return null
    }

    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener) {
        // 忽略外部设置的层级监听
    }

    fun setOnSelectedChangeListener(listener: LinkAccountRoleGroup.OnSelectedChangeListener) {
    }

    interface OnSelectedChangeListener {
    }

    var selectStateTracker: LinkAccountRoleGroup.SelectStateTracker?
        get() = null
        set(value) {}

    interface SelectStateTracker {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Requires at least three children, with indices 1 and 2 being LinkAccountRoleView.
        // Otherwise the casts throw.
        val buyerView = getChildAt(1) as LinkAccountRoleView
        val supplierView = getChildAt(2) as LinkAccountRoleView
        // Each measure posts again, but applyLayoutOnce returns early once layoutApplied is true.
        HandlerHook.viewPost(buyerView) {
            applyLayoutOnce(this, buyerView, supplierView)
        }
    }

    private fun applyLayoutOnce(
        linkAccountRoleGroup: LinkAccountRoleGroup,
        buyerView: LinkAccountRoleView,
        supplierView: LinkAccountRoleView
    ) {
        if (linkAccountRoleGroup.layoutApplied) return
        if (isTooNarrow(buyerView, buyerView.maxTextWidth) ||
            isTooNarrow(supplierView, supplierView.maxTextWidth)
        ) {
            linkAccountRoleGroup.layoutStacked(buyerView, supplierView)
        } else {
            linkAccountRoleGroup.layoutSideBySide(buyerView, supplierView)
        }
        linkAccountRoleGroup.layoutApplied = true
    }

    /**
     * Example: at density 3, 16dp is 48px. A width of 300 with a maxTextWidth of 260 gives 252 <
     * 260, so the view is too narrow and the layout is stacked.
     */
    private fun isTooNarrow(accountRoleView: LinkAccountRoleView, maxTextWidth: Float): Boolean {
        return accountRoleView.width - DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
        ) < maxTextWidth
    }

    private fun layoutSideBySide(
        buyerView: LinkAccountRoleView,
        supplierView: LinkAccountRoleView
    ) {
        buyerView.updateMargins(0, 0, 0, 0)
        // A 13dp start margin separates the supplier from the buyer horizontally.
        supplierView.updateMargins(
            DimensionUtils.roundToInt(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics)
            ),
            0, 0, 0
        )
        ConstraintSet().also {
            // clone keeps the existing constraints of every child, and connect uses the views'
            // ids, so both views must have ids. Linking buyer END to supplier START and back forms
            // a horizontal chain.
            it.clone(this)
            it.connect(buyerView.id, ConstraintSet.START, id, ConstraintSet.START)
            it.connect(buyerView.id, ConstraintSet.END, supplierView.id, ConstraintSet.START)
            it.connect(buyerView.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
            it.connect(supplierView.id, ConstraintSet.START, buyerView.id, ConstraintSet.END)
            it.connect(supplierView.id, ConstraintSet.END, id, ConstraintSet.END)
            it.connect(supplierView.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
            it.applyTo(this)
        }
    }

    private fun layoutStacked(
        buyerView: LinkAccountRoleView,
        supplierView: LinkAccountRoleView
    ) {
        buyerView.updateMargins(0, 0, 0, 0)
        // Here the 13dp goes to the top margin, because the supplier sits below the buyer.
        supplierView.updateMargins(
            0,
            DimensionUtils.roundToInt(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics)
            ),
            0, 0
        )
        ConstraintSet().also {
            it.clone(this)
            it.connect(buyerView.id, ConstraintSet.START, id, ConstraintSet.START)
            it.connect(buyerView.id, ConstraintSet.END, id, ConstraintSet.END)
            it.connect(buyerView.id, ConstraintSet.TOP, id, ConstraintSet.TOP)

            it.connect(supplierView.id, ConstraintSet.START, id, ConstraintSet.START)
            it.connect(supplierView.id, ConstraintSet.END, id, ConstraintSet.END)
            // Each view spans the full width. The supplier's top is tied to the buyer's bottom.
            it.connect(supplierView.id, ConstraintSet.TOP, buyerView.id, ConstraintSet.BOTTOM)
            it.applyTo(this)
        }
    }
}

// 为无参构造传入空的 Context
@Suppress("UNCHECKED_CAST")
private fun <T> nullValue(): T = null as T
