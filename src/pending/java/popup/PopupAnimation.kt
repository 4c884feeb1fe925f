/*
 * Slides or fades a popup view in and out, taking the side and duration from the popup schema
 * params. Both animateIn and animateOut first resolve the side. Then they configure the view's
 * shared property animator for that side, pass the same animator to an optional adapter hook and
 * start it. animateIn reports to the anim controller: DOING on start, DONE on end or cancel.
 * animateOut reports only through its callback. Side slides move by the default display width;
 * bottom slides move by a caller-given height when showing and by the view's own height when
 * hiding.
 */
package popup

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import app.dispatch.ActionCallback
import app.dispatch.PopupAnimationAdapter
import codepoint.CodePointInfo
import com.bytedance.hybrid.spark.anim.AnimController
import com.bytedance.hybrid.spark.anim.AnimController.AnimState
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import layout.LayoutDirectionUtil
import privacy.PrivacyApiHooks

/**
 * 弹窗动画
 *
 */
internal class PopupAnimation(
    private val params: SparkPopupSchemaParam,
    private val view: View,
    private val animController: AnimController,
) : ActionCallback {
    // "start"/"end" 按布局方向映射为 "left"/"right"
    private fun resolveSide(): String {
        // Maps logical sides to physical ones: in a right-to-left layout "start" becomes "right"
        // and "end" becomes "left", and left-to-right is the reverse. Known values pass through,
        // and any other value is returned unchanged, which both animate methods treat as no
        // animation.
        return when (val side = params.getAnimationType(view.context)) {
            "bottom" -> "bottom"
            "left" -> "left"
            "right" -> "right"
            "auto" -> "auto"
            "none" -> "none"
            "start" -> if (LayoutDirectionUtil.isRtl(view.context)) "right" else "left"
            "end" -> if (!LayoutDirectionUtil.isRtl(view.context)) "right" else "left"
            else -> side
        }
    }

    /**
     * Shows the view with the resolved animation. translationHeight is the downward pixel offset
     * that the bottom slide starts from, and callback runs once the view has finished entering.
     */
    fun animateIn(
        popupAnimator: PopupAnimationAdapter?,
        translationHeight: Int,
        callback: (() -> Unit)?,
    ) {
        when (resolveSide()) {
            "left" -> {
                // Kept invisible until onAnimationStart makes it visible, so the view appears only
                // once the slide is running.
                view.visibility = View.INVISIBLE
                val metrics = DisplayMetrics()
                // Prefers the activity's window manager and otherwise asks the context for the
                // window service.
                val windowManager: WindowManager? = if (view.context is Activity) {
                    (view.context as Activity).windowManager
                } else {
                    view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                }
                // If no window manager or display is found, the metrics keep their defaults and
                // the offset below uses that default width.
                if (windowManager != null) {
                    val display: Display? = PrivacyApiHooks.getDefaultDisplay(
                        windowManager,
                        CodePointInfo("dzBzEgAjS8/YVFkiQFyMf71DPq0mQCv9PFyHNkWxGF9CqovyHFAz3gfrnEDfL7NzVZgs7g==", null)
                    )
                    display?.getMetrics(metrics)
                }
                // Starts one screen width to the left and animates back to 0; for example, a width
                // of 1080 gives a starting translationX of -1080.
                view.translationX = (-metrics.widthPixels).toFloat()
                view.animate()
                    .translationX(0f)
                    .setDuration(params.getAnimationDuration())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        // A cancel is always followed by an end, so the callback runs once, from
                        // the end, even when the animation is interrupted.
                        override fun onAnimationEnd(animation: Animator) {
                            callback?.invoke()
                            animController.updateState(AnimState.DONE)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            animController.updateState(AnimState.DONE)
                        }

                        // Visibility and DOING are set only when the animator actually starts,
                        // which happens after the adapter hook below has seen it.
                        override fun onAnimationStart(animation: Animator) {
                            view.visibility = View.VISIBLE
                            animController.updateState(AnimState.DOING)
                        }

                    })
            }
            "right" -> {
                view.visibility = View.INVISIBLE
                val metrics = DisplayMetrics()
                val windowManager: WindowManager? = if (view.context is Activity) {
                    (view.context as Activity).windowManager
                } else {
                    view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                }
                if (windowManager != null) {
                    val display: Display? = PrivacyApiHooks.getDefaultDisplay(
                        windowManager,
                        CodePointInfo("dzBzEgAjS8/YVFkiQFyMf71DPq0mQCv9PFyHNkWxGF9CqovyHFAz3gfrnEDfL7NzVZgs7g==", null)
                    )
                    display?.getMetrics(metrics)
                }
                // Mirror of the left case: the view starts at plus one width, for example 1080,
                // and slides back to 0.
                view.translationX = metrics.widthPixels.toFloat()
                view.animate()
                    .translationX(0f)
                    .setDuration(params.getAnimationDuration())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        // As in the left slide, the callback runs only from the end, and a cancel
                        // only marks DONE.
                        override fun onAnimationEnd(animation: Animator) {
                            callback?.invoke()
                            animController.updateState(AnimState.DONE)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            animController.updateState(AnimState.DONE)
                        }

                        override fun onAnimationStart(animation: Animator) {
                            view.visibility = View.VISIBLE
                            animController.updateState(AnimState.DOING)
                        }

                    })
            }
            "bottom" -> {
                view.visibility = View.INVISIBLE
                // Starts translationHeight pixels below its resting place; for example, 600 starts
                // at translationY 600 and animates up to 0.
                view.translationY = translationHeight.toFloat()
                view.animate()
                    .translationY(0f)
                    .setDuration(params.getAnimationDuration())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            callback?.invoke()
                            animController.updateState(AnimState.DONE)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            animController.updateState(AnimState.DONE)
                        }

                        override fun onAnimationStart(animation: Animator) {
                            view.visibility = View.VISIBLE
                            animController.updateState(AnimState.DOING)
                        }
                    })
            }
            "auto" -> {
                view.visibility = View.INVISIBLE
                // Fades in from fully transparent without changing any translation.
                view.alpha = 0f
                view.animate()
                    .alpha(1f)
                    .setDuration(params.getAnimationDuration())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            callback?.invoke()
                            animController.updateState(AnimState.DONE)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            animController.updateState(AnimState.DONE)
                        }

                        override fun onAnimationStart(animation: Animator) {
                            view.visibility = View.VISIBLE
                            animController.updateState(AnimState.DOING)
                        }

                    })
            }
            "none" -> {
                // No animation here: the callback and DONE happen synchronously, but the adapter
                // hook and start below still run afterwards.
                callback?.invoke()
                animController.updateState(AnimState.DONE)
            }
            else -> {
                // Unknown sides behave like "none".
                callback?.invoke()
                animController.updateState(AnimState.DONE)
            }
        }
        // The adapter receives the same ViewPropertyAnimator after the branch has configured it,
        // so it can change or add to those settings before the animation starts.
        popupAnimator?.onShowAnimator(view.animate())
        // Starts the animation now instead of waiting for the next frame.
        view.animate().start()
    }

    /**
     * Hides the view with the animation that matches the resolved side, and runs callback once the
     * exit completes. Unlike animateIn, it never updates the anim controller and leaves the final
     * translation or alpha on the view.
     */
    fun animateOut(popupAnimator: PopupAnimationAdapter?, callback: (() -> Unit)?) {
        when (resolveSide()) {
            "bottom" -> {
                // Slides down by the view's current height so it ends just below its resting
                // place; BottomCallbackListener runs the callback once for an end or a cancel.
                view.animate()
                    .translationY(view.getHeight().toFloat())
                    .setDuration(params.getAnimationDuration())
                    .setListener(BottomCallbackListener(callback))
            }
            "auto" -> {
                // Forces full opacity first so the fade always runs from 1 to 0.
                view.alpha = 1f
                view.animate()
                    .alpha(0f)
                    .setDuration(params.getAnimationDuration())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            callback?.invoke()
                        }

                        // A cancel on its own doesn't call back; the callback comes only from
                        // onAnimationEnd.
                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                            view.visibility = View.VISIBLE
                        }

                    })
            }
            "left" -> {
                // The display width is read the same way as in animateIn.
                val metrics = DisplayMetrics()
                val windowManager: WindowManager? = if (view.context is Activity) {
                    (view.context as Activity).windowManager
                } else {
                    view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                }
                if (windowManager != null) {
                    val display: Display? = PrivacyApiHooks.getDefaultDisplay(
                        windowManager,
                        CodePointInfo("dzBzEgAjS8/YVFkiQFyMf71DPq0mQCv9PFyHNkWxGF9CqovyHFAz3gfrnEDfL7NzVZgs7g==", null)
                    )
                    display?.getMetrics(metrics)
                }
                // Slides off to the left by one screen width; LeftCallbackListener calls back on a
                // cancel and skips the end that may follow it.
                view.animate()
                    .translationX(-metrics.widthPixels.toFloat())
                    .setDuration(params.getAnimationDuration())
                    .setListener(LeftCallbackListener(callback))
            }
            "none" -> {
                // Immediate hide: the callback runs synchronously, before the adapter hook and the
                // start below.
                callback?.invoke()
            }
            "right" -> {
                val metrics = DisplayMetrics()
                val windowManager: WindowManager? = if (view.context is Activity) {
                    (view.context as Activity).windowManager
                } else {
                    view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                }
                if (windowManager != null) {
                    val display: Display? = PrivacyApiHooks.getDefaultDisplay(
                        windowManager,
                        CodePointInfo("dzBzEgAjS8/YVFkiQFyMf71DPq0mQCv9PFyHNkWxGF9CqovyHFAz3gfrnEDfL7NzVZgs7g==", null)
                    )
                    display?.getMetrics(metrics)
                }
                // Slides off to the right by one screen width; RightCallbackListener calls back
                // once, for whichever of end or cancel comes first.
                view.animate()
                    .translationX(metrics.widthPixels.toFloat())
                    .setDuration(params.getAnimationDuration())
                    .setListener(RightCallbackListener(callback))
            }
            else -> {
                callback?.invoke()
            }
        }
        // The adapter gets the hide animator after the side has been configured and before it
        // starts.
        popupAnimator?.onHideAnimator(view.animate())
        view.animate().start()
    }

    override fun invoke() {
        params.getAnimationType(view.context)
    }

}
