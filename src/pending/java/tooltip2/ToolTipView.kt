/*
 * Shows a tooltip by adding an inflated root view to the bundle's container and placing its
 * content at coordinates computed by a TooltipLayout. show checks the anchor and the container,
 * and flips to the opposite side when the first layout does not fit. dismiss either hides the view
 * at once or plays the reverse animation and hides it afterwards. The hidden, dismissScheduled and
 * showGeneration fields carry state between these calls and the delayed callbacks.
 */
package tooltip2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import app.resources.IdRes2
import app.resources3.LayoutRes2
import tooltip.Popup
import tooltip.PopupBuilderImpl
import tooltip.TooltipBundle
import tooltip.TooltipLayout
import tooltip.TooltipPosition
import kotlin.math.roundToInt

class ToolTipView(context: Context, toolTipBundle: TooltipBundle) : Popup {

    private val context: Context = context

    /**
     * Set while an animated dismiss waits for its delayed hide, so repeated dismiss calls do not
     * post a second hide.
     */
    private var dismissScheduled: Boolean = false
    private var hidden = true
    /**
     * Bumped on each showView; a delayed auto-dismiss compares against it so an old timer cannot
     * close a later show.
     */
    private var showGeneration = 0
    private var contentView: View
    private var rootView: View

    private var positioner: TooltipLayout

    private var bundle: TooltipBundle
    private val arrowSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        Resources.getSystem().displayMetrics
    ).roundToInt()

    init {
        rootView =
            LayoutInflater.from(context)
                .inflate(LayoutRes2.tooltip_root, null)

        // Filling the container lets touches outside the content reach the root view's touch and
        // click listeners.
        if (toolTipBundle.isOutsideTouchable) {
            rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        contentView = rootView.findViewById(IdRes2.tooltip_content)
        positioner = TooltipLayout(
            context,
            toolTipBundle,
            this,
            contentView,
            false
        )
        bundle = positioner.getBundle()
        positioner.mirrorForRtl()
        positioner.initialize()
        positioner.setupContent()
    }

    override fun tryShow() {
        runCatching { show() }
    }

    override fun dismiss() {
        if (hidden) {
            return
        }
        if (bundle.isAnimated()) {
            if (!dismissScheduled) {
                // Passes false, the reverse of showView's true; hidden stays false until the
                // delayed hide runs.
                positioner.runAnimation(positioner.getLocationDatas(), false)
                dismissScheduled = true
                BPEATransmitHandler().postDelayed(
                    { dismissDelayed() },
                    bundle.getAnimationDuration()
                )
            }
        } else {
            hideView()
        }
    }

    private fun dismissDelayed() {
        hideView()
        dismissScheduled = false
    }

    private fun hideView() {
        rootView.visibility = View.GONE
        val container = bundle.getContainer()
        container?.removeView(rootView)
        hidden = true
        // setOnDismissListener stores its listener in this animation-listener slot, so it is
        // notified on every hide.
        val dismissListener = bundle.getAnimationListener()
        if (dismissListener != null) {
            dismissListener.onDismiss()
        }
    }

    private fun showView() {
        bundle.getTooltipListener()
        val container = bundle.getContainer()
        container?.addView(rootView)
        rootView.visibility = View.VISIBLE
        hidden = false
        contentView.x = positioner.getLocationDatas().x
        contentView.y = positioner.getLocationDatas().y
        positioner.runAnimation(positioner.getLocationDatas(), true)
        bundle.getTooltipCallback()

        // -1001 keeps the tooltip until it is dismissed explicitly
        val generation = ++showGeneration
        if (bundle.getDisplayDuration() != -1001L) {
             BPEATransmitHandler().postDelayed({ if (generation == showGeneration) dismissFromDelay() }, bundle.getDisplayDuration())
        }
    }

    private fun dismissFromDelay() {
        dismiss()
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun dismissOnTouch(v: View, event: MotionEvent): Boolean {
        dismiss()
        return false
    }

    override fun show() {
        run {
            // Needs an anchor view or non-negative coordinates for both anchors; with no anchor
            // view and anchorX of -1, nothing is shown.
            if (bundle.getAnchorView() == null && (bundle.getAnchorX() < 0 || bundle.getAnchorY() < 0)) {
                return
            }
            if (bundle.getContainer() == null) {
                return
            }

            if (!hidden) {
                return
            }

            // On a misfit the position flips (START and END, TOP and BOTTOM), the layout is
            // rebuilt and the location retried. The tooltip shows if the retry fits or the bundle
            // is cancelable; otherwise nothing shows and the flipped position stays in the bundle.
            if (!positioner.updateLocation()) {
                when (bundle.getPosition()) {
                    TooltipPosition.START -> bundle.setPosition(TooltipPosition.END)
                    TooltipPosition.END -> bundle.setPosition(TooltipPosition.START)
                    TooltipPosition.BOTTOM -> bundle.setPosition(TooltipPosition.TOP)
                    TooltipPosition.TOP -> bundle.setPosition(TooltipPosition.BOTTOM)
                }
                positioner.initialize()
                positioner.setupContent()
                if (positioner.updateLocation() || bundle.isCancelable()) {
                    showView()
                }
            } else {
                showView()
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun setDismissOnTouch(isShould: Boolean) {
        bundle.setCloseable(isShould)
        if (bundle.isCloseable()) {
            // Returning false leaves the touch unconsumed, so other handling of the same event
            // still runs.
            rootView.setOnTouchListener { v, event -> dismissOnTouch(v, event) }
        } else {
            rootView.setOnTouchListener(null)
        }
    }

    override fun setOnShowListener(onShowListener: PopupBuilderImpl.OnShowListener?) {
        bundle.setTooltipCallback(onShowListener)
    }

    override fun setClickListener(touchable: Boolean, onClickListener: View.OnClickListener?) {
        bundle.setClickListener(onClickListener)
        contentView.setOnClickListener(onClickListener)
        // Set after setOnClickListener, which makes the view clickable, so touchable=false still
        // leaves the content unclickable.
        contentView.isClickable = touchable
    }

    override fun setOnDismissListener(onDismissListener: PopupBuilderImpl.OnDismissListener?) {
        bundle.setAnimationListener(onDismissListener)
    }

    override fun setClickDismiss(isShould: Boolean) {
        bundle.isDismissOnTouch()
        if (!isShould) {
            rootView.setOnClickListener(null)
            rootView.isClickable = false
        } else {
            // Turning off touch-dismiss first means a tap dismisses only through the click
            // listener.
            setDismissOnTouch(!isShould)
            rootView.setOnClickListener { v -> dismissOnClick(v) }
        }
    }

    override fun getBundle(): TooltipBundle {
        return positioner.getBundle()
    }

    override fun isShowing(): Boolean {
        return !hidden
    }

    /**
     * Recomputes and moves the content without flipping, re-animating or checking that the new
     * location fits.
     */
    override fun updatePosition() {
        positioner.updateLocation()
        contentView.x = positioner.getLocationDatas().x
        contentView.y = positioner.getLocationDatas().y
    }
}
