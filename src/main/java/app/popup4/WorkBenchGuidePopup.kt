/*
 * Shows a guide bubble as a PopupWindow next to a guide anchor in the activity, and records in
 * local storage that it was shown. show wraps the inflated layout in a rounded shadow layout,
 * makes that the window content, and calls anchorTo. anchorTo posts showAnchored on the anchor and
 * schedules a dismissal 5 seconds later. showAnchored sets up touch and dismiss handling, measures
 * the content and shows it at the right screen edge near the anchor. Once configured, each close
 * goes through dismissWithStore, which sets the showedWBenchGuide flag and finally hands the popup
 * to dismissPopup after 3 seconds.
 */
package app.popup4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import app.resources3.LayoutRes2
import app.resources.ViewIds
import app.ui.lifecycle.LifecycleBinder
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.updateSpacing as applyMarginsGravity
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding as setPaddings
import com.bytedance.i18n.magellan.mux_business.shadowlayout.MuxRoundShadowLayout
import com.bytedance.keva.Keva
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as PopupSpec

/**
 * The default size -2 is the WRAP_CONTENT value, so the window wraps its content.
 */
class WorkBenchGuidePopup(
    popViewWidth: Int = -2,
    popViewHeight: Int = -2
) : PopupWindow(popViewWidth, popViewHeight), ViewFactory {

    private val popupId: String = "WorkBenchGuidePopup"

    private val dependencies: List<String> = listOf("MainLayer")

    /**
     * Returns without showing if the binder has no activity. The local contentView is the inflated
     * layout, not the PopupWindow's contentView, which becomes shadowLayout.
     */
    override fun show(context: LifecycleBinder) {
        val activity = context.activity ?: return
        val contentView: View = View.inflate(activity, LayoutRes2.workBenchGuide, null)
        val arrowView = contentView.findViewById<View>(ViewIds.guideArrow)!!
        // Splits the screen width minus both horizontal margins into tenths, then shifts it by the
        // margin, the vertical offset and half the arrow width. At 1080 px and density 3: (1080 -
        // 96) / 10 = 98 by integer division, then 98 + 48 - 36 - 18 = 92. If displayMetrics is
        // missing, the width is 0 and the result is negative.
        val arrowMargin =
            ((activity.resources.displayMetrics?.widthPixels
                ?: 0) - horizontalMargin * 2) / 10 + horizontalMargin - verticalOffset - arrowWidth / 2
        arrowView.applyMarginsGravity(0, 0, arrowMargin, 0)
        // Corner radius 8 dp, shadow radius 12 dp and a shadow offset of 4 dp.
        val shadowLayout = MuxRoundShadowLayout(activity).apply {
            setRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )
            )
            setShadowRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                )
            )
            setShadowDy(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                )
            )
        }
        // Inner padding of 12 dp on all four sides.
        shadowLayout.setPaddings(
            Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                )
            ),
            Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                )
            ),
            Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                )
            ),
            Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                )
            )
        )

        shadowLayout.addView(contentView)
        // Kept so clearBackground can reach the layout after the window is shown.
        contentLayout = shadowLayout
        setContentView(shadowLayout)
        anchorTo(activity)
    }

    private var contentLayout: MuxRoundShadowLayout? = null
    /**
     * Only the showedWBenchGuide flag is written to this repository here.
     */
    private val storage: Keva = Keva.getRepo("WBenchGuide")
    override val id: String
        get() = popupId

    /**
     * These dp sizes use the system display metrics and are set at construction, before show can
     * run.
     */
    private val horizontalMargin = Math.round(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics
        )
    )

    private val arrowWidth = Math.round(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics
        )
    )
    private val verticalOffset = Math.round(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics
        )
    )

    override val pages: List<String>
        get() = dependencies

    override val priority: Int
        get() = 20

    /**
     * Builds a fresh popup with default sizes; none of this instance's state carries over.
     */
    override fun newInstance(): PopupSpec<Unit> = WorkBenchGuidePopup()

    /**
     * Both calls are posted through the anchor view, and the !! throws if the activity has no
     * guideAnchor view.
     */
    private fun anchorTo(activity: Activity) {
        val anchorView = activity.findViewById<View>(ViewIds.guideAnchor)!!
        HandlerHook.viewPost(anchorView) {
            showAnchored(anchorView, activity)
        }
        HandlerHook.viewPostDelay(anchorView, {
            dismissIfShowing()
        }, 5000)
    }

    /**
     * configureWindow runs first so the dismiss listener and touch handler are in place before the
     * window appears. Here contentView is the PopupWindow's content, the shadow layout set in
     * show.
     */
    private fun showAnchored(anchorView: View, activity: Activity) {
        configureWindow()
        // Largest size (2^30 - 1) with AT_MOST, so the content measures to its wrapped size
        val wSpec = View.MeasureSpec.makeMeasureSpec(
            0x3FFFFFFF,
            View.MeasureSpec.AT_MOST
        )
        val hSpec = View.MeasureSpec.makeMeasureSpec(
            0x3FFFFFFF,
            View.MeasureSpec.AT_MOST
        )

        contentView.measure(wSpec, hSpec)

        val loc = intArrayOf(0, 0)
        anchorView.getLocationOnScreen(loc)
        // x puts the popup's right edge at the screen's right edge. y puts its bottom
        // verticalOffset below the anchor's top, and dp12 moves it down another 12 dp. Example at
        // density 3: an anchor top of 2000 and content height 300 give 2000 - 300 + 36 = 1736,
        // shown at 1772.
        val x = (activity.resources.displayMetrics?.widthPixels
            ?: 0) - contentView.measuredWidth
        val y = loc[1] - contentView.measuredHeight + verticalOffset
        val dp12 = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )
        )
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y - 0 + dp12)

        // Clears the shadow layout's background in a posted callback after showAtLocation.
        contentLayout?.let {
            HandlerHook.viewPost(it) {
                clearBackground()
            }
        }

    }

    private fun clearBackground() {
        contentLayout?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Guards the 5-second timer, so a popup that has already closed is not dismissed or stored
     * again.
     */
    private fun dismissIfShowing() {
        if (isShowing) {
            dismissWithStore()
        }
    }

    /**
     * On the pass after the window has closed, isShowing is false. That pass launches a coroutine
     * on the main dispatcher which hands the popup to dismissPopup after 3 seconds. The flag is
     * stored on both passes.
     */
    private fun dismissWithStore() {
        storage.storeBoolean("showedWBenchGuide", true)
        if (isShowing) {
            // The dismiss listener runs this again once the window has closed.
            dismiss()
            return
        }
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            delay(3000L)
            dismissPopup(this@WorkBenchGuidePopup)
        }
    }

    /**
     * A background drawable with outside-touchable and focusable set lets PopupWindow close itself
     * on outside taps. That close reaches dismissWithStore through the dismiss listener. Each call
     * replaces the listeners rather than adding more.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun configureWindow() {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        setOnDismissListener { dismissWithStore() }
        contentView.setOnTouchListener { tapView, event ->
            onOutsideTouch(tapView, event)
        }
    }

    /**
     * Attached to the content view. While the popup is showing, a touch on a view without focus
     * closes it and consumes the event; otherwise the event is passed on.
     */
    private fun onOutsideTouch(tapView: View, event: MotionEvent): Boolean {
        if (isShowing && !tapView.hasFocus()) {
            dismissWithStore()
            return true
        }
        return false
    }
}
