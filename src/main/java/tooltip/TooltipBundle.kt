/*
 * Carries every option for one tooltip; TooltipLayout reads it and writes some fields back:
 * position and offsets for right-to-left, resolved durations, tintColor and showIndicator. A value
 * of -1 means unset: negative durations get defaults in TooltipLayout.initialize, icon sizes and
 * iconResId apply only when positive, and anchorX/anchorY are used only while anchorView is null.
 * The companion keeps one shared map of verification results keyed by id.
 */
package tooltip

import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewGroup
import animation.Interpolators
import com.bytedance.pipo.verify.result.VerifyResult
import java.util.concurrent.ConcurrentHashMap

class TooltipBundle {
    var text: CharSequence = ""  // 文字内容
    var position: TooltipPosition = TooltipPosition.TOP  // 位置，支持上下左右
    var closeable = true

    // Not stored: always reads back as null.
    var tooltipCallback: TooltipEvents.Callback?
        get() = null
        set(value) {}

    var contentView: View? = null
    var customView: View? = null
    /**
     * Pixel point used as a zero-size anchor only when anchorView is null.
     */
    var anchorX = -1
    var anchorY = -1
    var showInterpolator: TimeInterpolator = Interpolators.easeOut()
    var hideInterpolator: TimeInterpolator = Interpolators.easeIn()
    var showIndicator = true
    var animated = true
    var animationDuration = -1L
    var cancelable = false
    var iconWidth = -1
    var iconHeight = -1
    var iconResId = -1
    var outsideTouchable = false
    var showArrow = true
    var showShadow = true
    var maxWidth = -1
    var displayDuration = -1L
    var offsetX = 0
    var offsetYBase = 0
    var offsetY = 0
    var container: ViewGroup? = null
    var anchorView: View? = null
    var tintColor: Int? = null
    /**
     * Receives the tooltip view and true when showing, false when hiding; the returned set's
     * duration is replaced by animationDuration.
     */
    var customAnimator: Function2<View, Boolean, AnimatorSet>? = null
    var animationListener: TooltipEvents.AnimationListener? = null
    var fullWidth = false
    var clickListener: View.OnClickListener? = null
    var dismissOnTouch = false
    var focusable = false
    var clipToScreen = true

    /**
     * Getter only, so it is always null.
     */
    val tooltipListener: TooltipStatus.Listener? get() = null

    companion object {
        /** The final result of each identity verification, by its verify id, for the page that started it. */
        val verifyResults = ConcurrentHashMap<String, VerifyResult>()

        @JvmStatic
        fun postTooltipState(verifyId: String, result: VerifyResult) {
            // A later result for the same id replaces the earlier one.
            verifyResults[verifyId] = result
        }
    }
}
