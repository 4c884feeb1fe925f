/*
 * Shows content in a Material bottom sheet dialog that has rounded top corners, an optional
 * inset-aware container, a callback for touches above the sheet, and a window background that
 * fills the area below the sheet with the sheet color. The fragment's setters only store values,
 * and onCreateDialog copies them into InnerBottomSheetDialog, so they must be called before the
 * dialog is created. The dialog styles and wraps its layout whenever content is set, and onStart
 * adds the background layer. show goes through showAsFragment, where addPending stops a second add
 * until onAttach runs.
 */
package com.bytedance.i18n.android.magellan.pulse.sheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.magellan.mux.widget.WindowInsetsFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import immersion.ImmersionBarBuilder
import resource.DefaultValues
import app.resources.IdRes2
import resources.MuxStyleable
import pv.PulseStyles
import ui.drawable2.muxShape

open class PulseBaseSheet : androidx.appcompat.app.AppCompatDialogFragment() {

    /**
     * Private with no setter here; when set, it is called in onCancel after the base handling.
     */
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Read only in onCreateDialog, so a change made after the dialog exists does not reach it.
     */
    private var _canceledOnTouchOutside: Boolean = true
    private var _wrapsContent: Boolean = false
    private var _outsideTouchAction: (() -> Unit) = {}
    /**
     * True from the moment an add is queued until onAttach runs, because isAdded stays false until
     * the committed transaction executes.
     */
    private var addPending: Boolean = false

    companion object {
        /**
         * 12dp in pixels, computed once from the system display metrics; at density 2.0 this is
         * 24f.
         */
        val defaultRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
        )
    }

    /**
     * Starts at the view's parent, so the view itself is never returned. It climbs until a
     * CoordinatorLayout is found, and returns null when the chain ends or the view is null.
     */
    private fun findCoordinatorLayout(view: View?): View? {
        var current = view
        do {
            val parent = current?.parent
            if (parent is CoordinatorLayout) {
                return parent
            }
            current = parent as? View
        } while (current != null)
        return null
    }

    /**
     * Does nothing unless attached to an activity. The cast assumes onCreateDialog built the
     * dialog and throws ClassCastException for any other dialog type.
     */
    private fun applyBackgroundLayer() {
        val context = activity ?: return
        val dialog = dialog as InnerBottomSheetDialog
        val backgroundColor = dialog.getBackgroundColor()
        ImmersionBarBuilder.withDialog(context, dialog).keyboardMode().navigationBarColor(backgroundColor)
            .navigationBarEnabled(true).apply()

        // Fill the window area below the sheet with the sheet's background color
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed only after a coordinator is found; until then it stays
                // registered and retries on every layout pass.
                val coordinator = findCoordinatorLayout(view) ?: return
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                coordinator.getLocationInWindow(location)
                // Bottom edge of the coordinator in window coordinates: a top at y=100 plus a
                // height of 1800 gives 1900.
                val upperHeight = location[1] + coordinator.measuredHeight

                val transparent = GradientDrawable()
                val background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(backgroundColor)
                }
                val layerDrawable = LayerDrawable(arrayOf(transparent, background))
                // Layer 1 is inset from the top by upperHeight, so the color starts below the
                // sheet; layer 0 has no color and draws nothing above it.
                layerDrawable.setLayerInset(1, 0, upperHeight, 0, 0)
                this@PulseBaseSheet.dialog?.window?.decorView?.background = layerDrawable
            }
        })
    }

    private fun showAsFragment(transaction: FragmentManager?, tag: String?) {
        // Set the shown state directly so the commit can allow state loss
        try {
            // Sets the same shown state that DialogFragment.show sets before its own commit. Any
            // reflection failure is ignored, and the transaction still runs.
            val mDismissed =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed[this] = false
            val mShownByMe =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe[this] = true
        } catch (exp: java.lang.Exception) {
        }

        // A null manager means no transaction, so nothing is added, shown or committed.
        val ft = transaction?.beginTransaction()
        // If the fragment is already added, it is only shown again, and while an add is still
        // pending no second add is queued, so calling show twice does not add it twice.
        if (isAdded) ft?.show(this) else if (!addPending && ft != null) {
            ft.add(this, tag)
            addPending = true
        }
        // The commit runs asynchronously and tolerates a saved state, which is why addPending, not
        // isAdded, guards repeat calls.
        ft?.commitAllowingStateLoss()
    }

    fun setCanceledOnTouchOutside(canceled: Boolean) {
        _canceledOnTouchOutside = canceled
    }

    fun setWrapsContent(wrap: Boolean) {
        _wrapsContent = wrap
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.dismissListener = listener
    }

    fun setOutsideTouchAction(action: () -> Unit) {
        _outsideTouchAction = action
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The queued add has now executed, so a later show after removal may add the fragment
        // again.
        addPending = false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the sheet is dismissed at once; its listeners and lambdas live only in
        // fields and are not restored.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached. Settings are passed in before any
        // content is set, which wrapInInsetsLayout relies on.
        val dialog = InnerBottomSheetDialog(context!!, PulseStyles.bottomSheetDialogTheme)
        dialog.setCanceledOnTouchOutside(_canceledOnTouchOutside)
        dialog.setWrapsContent(_wrapsContent)
        dialog.setOutsideTouchAction(_outsideTouchAction)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each start registers a new global layout listener.
        applyBackgroundLayer()
    }

    /**
     * Replaces the base show entirely, so the base class's own commit is never used.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        showAsFragment(manager, tag)
    }

    class InnerBottomSheetDialog(context: Context, theme: Int) :
        BottomSheetDialog(context, theme) {
        private var shape: CornerShape = CornerShape.CornerShapes
        private var _backgroundColor: Int
        private var roundedBackground: Drawable? = null
        private var pendingShape: CornerShape = shape
        private var wrapsContent: Boolean = false
        private var contentContainer: ViewGroup? = null
        private var outsideTouchAction: (() -> Unit) = {}

        init {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                null,
                MuxStyleable.bottomSheet,
                DefaultValues.bottomSheetStyle,
                0
            )
            // Falls back to 1 when the style does not define the attribute.
            _backgroundColor = typedArray.getColor(MuxStyleable.bottomSheetBackgroundColor, 1)
            typedArray.recycle()
            // Lets the window lay out under the system bars; on API 30+ fitInsetsSides = 0 also
            // stops it fitting any inset sides.
            window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                window?.attributes?.fitInsetsSides = 0  // Do not fit any system insets
            }
            // Built once with 8dp top corners; applyRoundedBackground and updateBackground reuse
            // this drawable.
            roundedBackground = muxShape {
                setSolidColor(_backgroundColor)
                setTopStartRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    )
                )
                setTopEndRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics
                    )
                )
            }.createDrawable(context)
        }

        fun getBackgroundColor(): Int = _backgroundColor

        fun setOutsideTouchAction(action: () -> Unit) {
            outsideTouchAction = action
        }

        fun setShape(shape: CornerShape) {
            this.shape = shape
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            )
        }

        fun setPendingShape(shape: CornerShape) {
            pendingShape = shape
        }

        fun setWrapsContent(wrap: Boolean) {
            wrapsContent = wrap
        }

        /**
         * Swaps the container for a WindowInsetsFrameLayout with the same layout params and id, so
         * later lookups by IdRes2.container find the new frame. The frame is appended at the end
         * of the parent's children.
         */
        private fun wrapInInsetsLayout() {
            if (wrapsContent) {
                val container = findViewById<ViewGroup>(IdRes2.container) ?: return
                val parent = container.parent
                val insetsFrame = WindowInsetsFrameLayout(context).apply {
                    layoutParams = container.layoutParams
                    fitsSystemWindows = true
                    removeTopInsets = true
                    id = container.id
                }

                parent.let {
                    if (it is ViewGroup) {
                        // The count is fixed before the loop, and each pass moves child 0, because
                        // removal shifts indices. With three children, they move in their original
                        // order.
                        val nSameTagView = container.childCount
                        (0 until nSameTagView).forEach { _ ->
                            val child = container.getChildAt(0)
                            container.removeView(child)
                            insetsFrame.addView(child)
                        }
                        it.removeView(container)
                        it.addView(insetsFrame)
                    }
                }
            }
        }

        /**
         * Does nothing until content has been set, because contentContainer is null before then.
         */
        fun updateBackground(hasRadius: Boolean) {
            if (hasRadius) {
                contentContainer?.background = roundedBackground
            } else {
                contentContainer?.setBackgroundColor(_backgroundColor)
            }
        }

        /**
         * Each setContentView overload runs the same two steps after super, which builds the sheet
         * layout that the IdRes2 lookups search.
         */
        override fun setContentView(layoutResId: Int) {
            super.setContentView(layoutResId)
            applyRoundedBackground()
            wrapInInsetsLayout()
        }

        private fun applyRoundedBackground() {
            findViewById<ViewGroup>(IdRes2.bottomSheet)?.let {
                it.background = roundedBackground
                contentContainer = it
            }
        }

        override fun setContentView(view: View) {
            super.setContentView(view)
            applyRoundedBackground()
            wrapInInsetsLayout()
        }

        override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
            super.setContentView(view, params)
            applyRoundedBackground()
            wrapInInsetsLayout()
        }

        /**
         * Only ACTION_DOWN can count as outside. The action runs before normal dispatch, and every
         * event still reaches super, so cancel-on-touch-outside keeps working.
         */
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            val isOutside = when (ev.action) {
                MotionEvent.ACTION_DOWN -> isTouchOutsideSheet(ev)  // Touch above the content container
                else -> false
            }
            if (isOutside) {
                outsideTouchAction.invoke()
            }
            return super.dispatchTouchEvent(ev)
        }

        private fun isTouchOutsideSheet(event: MotionEvent): Boolean {
            val y = event.y.toInt()
            // Returns false before content is set. For example, with the sheet's y at 600, a touch
            // at y=400 is outside and one at y=700 is not.
            val contentHeight = contentContainer?.y ?: return false
            return y < contentHeight
        }
    }
}
