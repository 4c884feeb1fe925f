/*
 * Shows a short tip bubble above an anchor view in an activity's content area, with its text
 * chosen by the next popup type. show inflates the tip and posts a ShowRetryRunnable on a
 * main-looper handler. The runnable waits for the anchor to be laid out, then adds the tip,
 * positions it and schedules a fade-out after 5 seconds. A touch registered with
 * AssistantFloatingViewManager, a debounced click on the tip, or that timer each end in fadeOut,
 * which fades the tip and then removes it. One handler instance is shared by the retry loop and
 * every dismissal path, and each dismissal clears whatever is still queued on it.
 */
package app.popup4

import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.assistant.AssistantFloatingViewManager
import app.assistant.AssistantPopupStore
import app.assistant.PopupType
import app.resources3.LayoutRes2
import app.resource.ids.StringIds
import app.resources.ViewIds
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

object TipPopupManager {
    /**
     * This is the shared end step of the touch, click and timer dismissals.
     */
    private fun fadeOut(popupView: View) {
        popupView.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                // Runs after the 300 ms fade, so the view is hidden and removed only once fully transparent.
                removeView(popupView)
            }
            .start()
    }

    /**
     * Hides the view, then detaches it only if its parent is a ViewGroup; a view that is already
     * detached is just hidden.
     */
    private fun removeView(view: View) {
        view.hide()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun getPopupType(): PopupType {
        return AssistantPopupStore.getNextPopupType()
    }

    /**
     * Reposts itself until the anchor is laid out or the retry budget is spent. With maxRetryCount
     * 5 and delay 200 from show, the anchor is checked at most 6 times over about 1 second. After
     * the last failed check the tip is never added, and nothing is reported.
     */
    class ShowRetryRunnable(
        private val activity: Activity,
        private val view: View,
        private val group: ViewGroup,
        private val counter: Ref.IntRef,
        private val maxRetryCount: Int,
        private val handler: Handler,
        private val delay: Long
    ) : Runnable {

        override fun run() {
            // The anchor is looked up again on each run, so a later layout pass can make it
            // available.
            val anchor = activity.window.decorView.findViewById<FrameLayout>(ViewIds.tipAnchor)
            val anchorLoc = IntArray(2)
            // A width of zero means the anchor has not been measured yet, and that counts as not
            // ready.
            if (anchor != null && anchor.width > 0) {
                AssistantFloatingViewManager.setOnTouchListener { _, _ ->
                    onTouchDismiss(view, handler)
                }

                // Screen coordinates of the anchor's top-left corner, passed on to positionPopup.
                anchor.getLocationOnScreen(anchorLoc)

                // Clicking the tip dismisses it through the same handler, with 300 passed as the
                // debounce delay.
                view.setOnClickListener(ClickDismissListener(300L, view, handler))

                group.addView(view)
                // positionPopup reads the tip's height and width, which are zero until it is added
                // and laid out, so it runs in a posted callback after addView.
                HandlerHook.viewPost(view) {
                    positionPopup(view, anchor, activity, anchorLoc)
                }
                HandlerHook.viewPostDelay(view, {
                    scheduleDismiss(view, handler)
                }, 5000)
            } else if (counter.element < maxRetryCount) {
                // Anchor not laid out yet: try again later
                counter.element += 1
                handler.postDelayed(this, delay)
            }
        }

        companion object {
            /**
             * Returns true for every touch, and each touch fades the tip and clears the handler.
             */
            private fun onTouchDismiss(
                view: View,
                handler: Handler
            ): Boolean {
                fadeOut(view)
                handler.removeCallbacksAndMessages(null)
                return true
            }

            /**
             * Pins the tip to the top-end corner of the content group using margins. The right
             * margin puts the tip's right edge at the anchor's horizontal center, capped so the
             * tip cannot extend past the left screen edge. The top margin puts its bottom
             * arrowOffset above the anchor's top. Example at density 3 with screenW 1080, an
             * anchor at (900, 2000) that is 100 wide, and a tip of 400 by 150: basePadRight is
             * 950, offsetRight is min(130, 680) = 130, and offsetTop is 2000 - 150 - 12 = 1838.
             */
            private fun positionPopup(
                view: View,
                anchor: FrameLayout,
                activity: Activity,
                anchorLoc: IntArray
            ) {
                val popupH = view.height
                val popupW = view.width
                val anchorW = anchor.width
                val screenW = activity.window.decorView.width
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.TOP or Gravity.END
                // 4 dp converted with the system display metrics, not the activity's.
                val arrowOffset =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4.0f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                val basePadRight = anchorLoc[0] + anchorW / 2
                val maxRight = screenW - popupW
                val offsetRight = (screenW - basePadRight).coerceAtMost(maxRight)
                val offsetTop = anchorLoc[1] - popupH - arrowOffset
                val defaultMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8.0f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                lp.setMargins(defaultMargin, offsetTop, offsetRight, 0)
                view.layoutParams = lp
            }

            /**
             * Run by the 5-second timer, with the same steps as a touch dismissal.
             */
            private fun scheduleDismiss(view: View, handler: Handler) {
                fadeOut(view)
                handler.removeCallbacksAndMessages(null)
            }
        }

        /**
         * Fades clickedView rather than the clicked v, and ignores a null v.
         */
        class ClickDismissListener(
            delay: Long,
            private val clickedView: View,
            private val handler: Handler
        ) : DebouncedClickListener(delay) {

            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    fadeOut(clickedView)
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    /**
     * Returns early for a finishing or destroyed activity. If the next popup type is neither
     * FirstPopup nor SecondPopup, the tip is inflated but never added.
     */
    fun show(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val group = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Inflated against the content group for its layout params but left unattached; the retry
        // runnable attaches it.
        val view = LayoutInflater.from(activity).inflate(LayoutRes2.tipPopup, group, false)
        val popupType = getPopupType()
        when (popupType) {
            PopupType.FirstPopup -> {
                view.findViewById<MuxTextView>(ViewIds.tipText)!!
                    .text = activity.getString(StringIds.firstPopupTip)
            }

            PopupType.SecondPopup -> {
                view.findViewById<MuxTextView>(ViewIds.tipText)!!
                    .text = activity.getString(StringIds.secondPopupTip)
            }

            else -> return
        }

        // Uses a main-looper handler, so the runnable and its view work run on the UI thread. Each
        // show call gets its own handler and retry counter.
        val handler: Handler = BPEATransmitHandler(Looper.getMainLooper())
        val counter = Ref.IntRef()
        handler.post(
            ShowRetryRunnable(
                activity = activity,
                view = view,
                group = group,
                counter = counter,
                maxRetryCount = 5,
                handler = handler,
                delay = 200
            )
        )
    }

}
