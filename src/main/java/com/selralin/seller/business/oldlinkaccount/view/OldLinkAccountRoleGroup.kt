/*
 * Lays out two role views either side by side or stacked, and keeps at most one of them selected,
 * like a radio group. After each measure pass a posted task compares each role's widest text with
 * its width, and the constraints are rewritten only the first time. Role views added to the group
 * get a debounced click listener that passes the clicked view to selectStateTracker. The default
 * tracker calls selectChild, which selects that view, clears the others and notifies the
 * OnSelectedChangeListener. An internal hierarchy delegate stays installed as the real hierarchy
 * listener and forwards events to any listener set from outside.
 */
package com.selralin.seller.business.oldlinkaccount.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.mux.tools.updateSpacing as setViewMargins
import com.bytedance.i18n.magellan.infra.mux_business.R
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxLinkAccountRoleGroupBinding
import kotlin.math.roundToInt

class OldLinkAccountRoleGroup : ConstraintLayout {

    /**
     * Receives the id passed to selectChild after every selection change, whether it came from a
     * click or from selectFirstEnabled.
     */
    private var selectedChangeListener: OnSelectedChangeListener? = null
    /**
     * Set by layoutOnce so the stacked-or-inline choice is made only once, even though onMeasure
     * posts a new task on every measure pass.
     */
    private var layoutDone = false

    interface OnSelectedChangeListener {
        fun onSelected(
            group: OldLinkAccountRoleGroup,
            @IdRes position: Int,
        )
    }

    /**
     * Public and replaceable: every debounced click goes through this tracker, so a replacement
     * decides whether and how the selection changes. The default tracker just forwards to
     * selectChild.
     */
    var selectStateTracker: SelectStateTracker = ButtonSelectionTracker()

    private val binding: MuxLinkAccountRoleGroupBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
        super(context, attrs, defStyle) {
        // Inflating with this as the root attaches the layout's views as children of the group.
        val viewFromLayout = View.inflate(context, R.layout.mux_link_account_role_group, this)
        binding = MuxLinkAccountRoleGroupBinding.bind(viewFromLayout.findViewById(R.id.root))
        // Installed through super because the overridden setOnHierarchyChangeListener only swaps
        // the delegate, which keeps the group's own handler active.
        hierarchyListener = HierarchyChangeDelegate()
        super.setOnHierarchyChangeListener(hierarchyListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Requires the children at index 1 and 2 to be role views; the casts below throw
        // ClassCastException otherwise.
        val view1 = getChildAt(1)
        val view2 = getChildAt(2)
        val view1RoleItem = view1 as OldLinkAccountRoleView
        val view2RoleItem = view2 as OldLinkAccountRoleView
        // Posting defers the width check until this pass has finished, when each view's width
        // holds its measured size.
        HandlerHook.viewPost(
            view1RoleItem,
            Runnable {
                layoutOnce(view1RoleItem, view2RoleItem)
            },
        )
    }

    @Suppress("MagicNumber")
    private fun layoutOnce(view1: OldLinkAccountRoleView, view2: OldLinkAccountRoleView) {
        if (!layoutDone) {
            // Stack the roles vertically when either text does not fit side by side
            if (
                isTextTooWide(view1, view1.getMaxTextWidth()) ||
                isTextTooWide(view2, view2.getMaxTextWidth())
            ) {
                layoutStacked(view1, view2)
            } else {
                layoutInline(view1, view2)
            }
            layoutDone = true
        }
    }

    /**
     * Example: at a system density of 2.0 the 16dp padding is 32px, so a 300px-wide view with
     * 280px of text gives 268 < 280 and counts as too wide.
     */
    private fun isTextTooWide(view: OldLinkAccountRoleView, textWidth: Float): Boolean {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics,
        ).roundToInt()
        return view.width - padding < textWidth
    }

    @Suppress("MagicNumber")
    private fun layoutStacked(
        view1: OldLinkAccountRoleView,
        view2: OldLinkAccountRoleView,
    ) {
        // Both roles span the group's full width, with view2 placed under view1 and a 13dp gap
        // above it.
        view1.setViewMargins(0, 0, 0, 0)
        view2.setViewMargins(
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                13f,
                Resources.getSystem().displayMetrics,
            ).roundToInt(),
            0,
            0,
        )
        // Cloning first keeps the constraints of every other child; only the listed connections of
        // the two role views are replaced before applyTo.
        val constraintSet = (ConstraintSet())
        constraintSet.clone(this)
        constraintSet.connect(view1.id, ConstraintSet.START, id, ConstraintSet.START)
        constraintSet.connect(view1.id, ConstraintSet.END, id, ConstraintSet.END)
        constraintSet.connect(view1.id, ConstraintSet.TOP, id, ConstraintSet.TOP)

        constraintSet.connect(view2.id, ConstraintSet.START, id, ConstraintSet.START)
        constraintSet.connect(view2.id, ConstraintSet.END, id, ConstraintSet.END)
        constraintSet.connect(view2.id, ConstraintSet.TOP, view1.id, ConstraintSet.BOTTOM)
        constraintSet.applyTo(this)
    }

    @Suppress("MagicNumber")
    private fun layoutInline(
        view1: OldLinkAccountRoleView,
        view2: OldLinkAccountRoleView,
    ) {
        // Each view's end is tied to the other's start, forming a horizontal chain across the
        // group, and view2 gets a 13dp gap on its leading side.
        view1.setViewMargins(0, 0, 0, 0)
        view2.setViewMargins(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                13f,
                Resources.getSystem().displayMetrics,
            ).roundToInt(),
            0,
            0,
            0,
        )
        val constraintSet = (ConstraintSet())
        constraintSet.clone(this)
        constraintSet.connect(view1.id, ConstraintSet.START, id, ConstraintSet.START)
        constraintSet.connect(view1.id, ConstraintSet.END, view2.id, ConstraintSet.START)
        constraintSet.connect(view1.id, ConstraintSet.TOP, id, ConstraintSet.TOP)

        constraintSet.connect(view2.id, ConstraintSet.START, view1.id, ConstraintSet.END)
        constraintSet.connect(view2.id, ConstraintSet.END, id, ConstraintSet.END)
        constraintSet.connect(view2.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
        constraintSet.applyTo(this)
    }

    fun setOnSelectedChangeListener(listener: OnSelectedChangeListener) {
        selectedChangeListener = listener
    }

    /**
     * Changes selection only when the id resolves to a role view, but the listener is still called
     * with the id even if nothing was found or changed.
     */
    private fun selectChild(@IdRes id: Int, isSelected: Boolean) {
        findViewById<View>(id)?.run {
            if (this !is OldLinkAccountRoleView) return@run
            val size = this@OldLinkAccountRoleGroup.childCount
            for (i in 0 until size) {
                this@OldLinkAccountRoleGroup.getChildAt(i).let { view ->
                    if (view is OldLinkAccountRoleView) {
                        // Example: clicking the second of two roles selects it and sets the first
                        // to false, so at most one role stays selected.
                        if (view == this) {
                            view.isSelected = isSelected
                        } else {
                            view.isSelected = false
                        }
                    }
                }
            }
        }
        selectedChangeListener?.onSelected(this, id)
    }

    /**
     * Stores an outside listener as the delegate instead of replacing the internal one. A call
     * made while hierarchyListener is still null is ignored.
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
        hierarchyListener?.setDelegate(listener)
    }

    interface SelectStateTracker {
        fun onSelectStateChanged(buttonView: OldLinkAccountRoleView, isSelected: Boolean)
    }

    private var hierarchyListener: HierarchyChangeDelegate? = null

    private inner class HierarchyChangeDelegate : OnHierarchyChangeListener {
        private var delegate: OnHierarchyChangeListener? = null

        fun setDelegate(listener: OnHierarchyChangeListener) {
            delegate = listener
        }

        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@OldLinkAccountRoleGroup && child is OldLinkAccountRoleView) {
                // Views without an id get a generated one because selection is looked up and
                // reported by id.
                if (child.id == NO_ID) {
                    child.id = generateViewId()
                }
                child.setOnClickListener(DebouncedSelectClickListener(child = child))
            }

            // Forwarded for every child, not only for role views.
            delegate?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@OldLinkAccountRoleGroup && child is OldLinkAccountRoleView) {
                // A no-op listener replaces the selecting one, so a removed view can no longer
                // change this group's selection.
                child.setOnClickListener(object : DebounceClickListener(300L) {
                    override fun onDebouncedClick(target: View?) {
                        // do nothing
                    }
                })
            }

            delegate?.onChildViewRemoved(parent, child)
        }

        private inner class DebouncedSelectClickListener(
            private val child: View,
        ) : DebounceClickListener(300L) {
            /**
             * Reports the captured child rather than target, and only when target is non-null.
             * Selection is always requested as true.
             */
            override fun onDebouncedClick(target: View?) {
                target?.let {
                    selectStateTracker.onSelectStateChanged(
                        buttonView = child as OldLinkAccountRoleView,
                        isSelected = true,
                    )
                }
            }
        }
    }

    private inner class ButtonSelectionTracker : SelectStateTracker {
        override fun onSelectStateChanged(buttonView: OldLinkAccountRoleView, isSelected: Boolean) {
            selectChild(id = buttonView.id, isSelected = isSelected)
        }
    }

    /**
     * Returns the first selected role view in child order, or null when none is selected.
     */
    val selectedView: View?
        get() {
            for (i in 0 until childCount) {
                getChildAt(i).let { view ->
                    if (view is OldLinkAccountRoleView && view.isSelected) {
                        return view
                    }
                }
            }
            return null
        }

    /**
     * Clears every role first, then selects the first enabled one through selectChild, which
     * notifies the listener. If no role is enabled, all stay unselected and the listener is not
     * called.
     */
    fun selectFirstEnabled() {
        val size = childCount
        for (i in 0 until size) {
            getChildAt(i).let { view ->
                if (view is OldLinkAccountRoleView) {
                    view.isSelected = false
                }
            }
        }
        for (i in 0 until size) {
            getChildAt(i).let { view ->
                if (view is OldLinkAccountRoleView && view.isEnabled) {
                    selectChild(view.id, true)
                    return
                }
            }
        }
    }
}
