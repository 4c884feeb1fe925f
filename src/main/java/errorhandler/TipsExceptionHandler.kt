/*
 * Shows a tips popup for tips-type errors inside the home fragment of the tab activity. Both
 * onStart and onError first locate a container, which is the root view of the first HomeMarker
 * fragment found depth-first in the first tracked AppCompatActivity that is a TabSelector. They
 * then wait until that view is resumed and a layout pass has been posted. onStart dismisses any
 * popup kept in the container's tag. onError creates or reuses that popup, binds the exception's
 * texts and click handlers, shows or refreshes it, logs an event and stores it back in the tag,
 * which is the state linking the calls.
 */
package errorhandler

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.ResponseCallback
import app.home.HomeMarker
import res.ColorIds
import app.resources4.LayoutIds
import res.ViewIds
import animation.Interpolators
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.user.impl.databinding.UserErrorTipsBinding
import analytics.events.PageEventTracker as EventLogger
import main.tab.TabSelector
import orbu.state.ExceptionType
import dimension.pxToDp
import seller.data.AppException
import app.activity.ActivityTracker
import tooltip.Popup
import tooltip.PopupBuilderImpl
import tooltip.TooltipPosition
import ui.drawable2.MuxShapeScope
import ui.drawable2.ShapeFactory

/**
 *
 *  业务错误：提示 组件（Tips）处理器
 *
 */
class TipsExceptionHandler: ResponseCallback {
    /**
     * Horizontal popup offset; nothing in this class reassigns it, so it stays 0.
     */
    private var offsetX: Int = 0
    /**
     * Corner radius of the tips background in dp, converted in applyTipsShape.
     */
    private val cornerRadius: Int = 4
    private val exceptionType = ExceptionType.EXCEPTION_TYPE_TIPS

    override fun onStart() {
        // Dismisses whatever popup the container's tag holds; does nothing when no tips container
        // is found.
        findContainerView()?.whenResumedAndLayoutReady {
            dismissPopup(it)
        }
    }

    override fun getRequest(): ExceptionType {
        return exceptionType
    }

    override fun onError(appException: AppException) {
        // Nothing is shown when no container is found or its view has no lifecycle owner.
        findContainerView()?.whenResumedAndLayoutReady {
            showErrorTips(appException, this, it)
        }
    }
    
    @SuppressLint("InflateParams")
    private fun createTipsPopup(context: Context, container: ViewGroup): Popup {
        // Inflated without a parent, so layout params are set by hand: full screen width (0 if
        // display metrics are missing) by content height.
        val contentView = LayoutInflater.from(context)
            .inflate(LayoutIds.tipsLayout, null, false).apply {
                layoutParams = ViewGroup.LayoutParams(
                    context.resources.displayMetrics?.widthPixels ?: 0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

        // Window coordinates of the container; the vertical offset is its top plus its height, so
        // a container at y=200 with height 1000 gives 1200, its bottom edge.
        val location = IntArray(2)
        container.getLocationInWindow(location)

        // The popup stays until closed: outside touches don't dismiss it, it takes no focus, and
        // its fade comes from createFadeAnimator.
        return PopupBuilderImpl(context)
            .setHeader(contentView)
            .attachTo(container)
            .offset(offsetX, location[1] + container.height)
            .setDismissOnOutsideTouch(false)
            .focusable(false)
            .showArrow(true)
            .setPosition(TooltipPosition.TOP)
            .animated(true)
            .setDuration(-1001)
            .clipToScreen(true)
            .setShowMask(false)
            .animator { view, isShowing -> createFadeAnimator(view, isShowing) }
            .build()
    }

    private fun createFadeAnimator(view: View, isShowing: Boolean): AnimatorSet {
        // Showing fades alpha 0 to 1 with deceleration; hiding fades 1 to 0 with acceleration.
        val alpha = if (isShowing) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f)
        val animator = ObjectAnimator.ofFloat(view, "alpha", alpha[0], alpha[1])

        return AnimatorSet().apply {
            play(animator)
            interpolator = if (isShowing) {
                Interpolators.decelerate()
            } else {
                Interpolators.accelerate()
            }
        }
    }

    /**
     * Finds the popup through the same container tag that showErrorTips writes.
     */
    private fun dismissPopup(container: ViewGroup) {
        (container.getTag(ViewIds.popupTag) as? Popup)?.dismiss()
    }

    private fun isTipsFragment(fragment: Fragment): Boolean {
        return fragment is HomeMarker
    }

    /**
     * Checks the activity's top-level fragments in order and returns the first depth-first match,
     * or null.
     */
    private fun findFragment(activity: AppCompatActivity, condition: (Fragment) -> Boolean): Fragment? {
        return activity.supportFragmentManager.fragments.firstNotNullOfOrNull { fragment ->
            fragment?.findFragmentRecursive(condition)
        }
    }

    private fun Fragment.findFragmentRecursive(condition: (Fragment) -> Boolean): Fragment? {
        // A matching fragment is returned before its children are searched.
        if (condition(this)) return this

        return childFragmentManager.fragments.firstNotNullOfOrNull { child ->
            child?.findFragmentRecursive(condition)
        }
    }

    private fun findContainerView(): ViewGroup? {
        val targetFragment = ActivityTracker.activities()
            .filterIsInstance<AppCompatActivity>()
            .firstOrNull { it is TabSelector }
            ?.let { activity ->
                findFragment(activity) { isTipsFragment(it) }
            }

        // Null when no such fragment exists or its view is not a ViewGroup.
        return targetFragment?.view as? ViewGroup
    }

    private fun showErrorTips(e: AppException, handler: TipsExceptionHandler, container: ViewGroup) {
        // Only tips-type exceptions are shown.
        if (e.exceptionType != handler.getRequest()) return

        val context = container.context
        // Reusing the stored popup makes repeated errors update one popup instead of stacking new
        // ones.
        val popup = (container.getTag(ViewIds.popupTag) as? Popup)
            ?: createTipsPopup(context, container)

        val rootView = popup.getBundle().contentView
        // Without a content view there is nothing to bind, so the popup is dismissed and not
        // stored.
        if (rootView == null) {
            popup.dismiss()
            return
        }

        val trackHelper = EventLogger {
            fillEventLog(e, this)
        }
        UserErrorTipsBinding.bind(rootView).apply {
            this.root.visibility = View.VISIBLE
            body.background =
                ShapeFactory.create {
                    applyTipsShape(handler, this)
                }.createDrawable(context)
            action.text = e.exceptionText
            // The message view carries actionText and its link; it is hidden, with no click
            // listener set, when actionText is null or empty.
            if (e.actionText.isNullOrEmpty()) {
                message.visibility = View.GONE
            } else {
                message.visibility = View.VISIBLE
                message.text = e.actionText
                message.setOnClickListener { onLinkClick(context, e, trackHelper, it) }
            }
            // leftIcon closes the popup and logs a "close" click.
            leftIcon.setOnClickListener{ onCloseClick(popup, trackHelper, it) }
        }

        // 展示popup
        if (!popup.isShowing()) {
            // First display shows the popup; one already visible is refreshed with the new
            // content.
            popup.show()
        } else {
            popup.refresh()
        }
        // 埋点
        trackHelper.reportErrorPage().report()

        // Stored so onStart and later errors find this popup again.
        container.setTag(ViewIds.popupTag, popup)
    }

    private fun fillEventLog(e: AppException, builder: EventLogger.EventParamsBuilder) {
        // A missing key is logged as an empty popup name.
        builder.popupName(e.key ?: "")
    }

    private fun applyTipsShape(handler: TipsExceptionHandler, shape: MuxShapeScope) {
        shape.setSolidColorRes(ColorIds.tipsBackground)
        // The 4 dp radius is turned into pixels with system metrics, then passed through pxToDp.
        shape.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                handler.cornerRadius.toFloat(),
                Resources.getSystem().displayMetrics
            ).pxToDp().toFloat()
        )
    }

    private fun onLinkClick(context: Context, e: AppException, trackHelper: EventLogger, v: View) {
        // Opens the exception's action route, then logs a click named by actionKey, or an empty
        // name.
        SmartRouter.buildRoute(context, e.action).open()
        trackHelper.reportButtonClick(e.actionKey ?: "").report()
    }

    private fun onCloseClick(popup: Popup, trackHelper: EventLogger, v: View) {
        popup.dismiss()
        trackHelper.reportButtonClick("close").report()
    }

    /**
     * The block runs only once the view's lifecycle is resumed and a post queued after
     * requestLayout executes; with no lifecycle owner it never runs.
     */
    private fun <T : View> T.whenResumedAndLayoutReady(block: (T) -> Unit) {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
            requestLayout()
            // Run the block once the requested layout pass has been posted
            HandlerHook.viewPost(this@whenResumedAndLayoutReady) {
                block.invoke(this@whenResumedAndLayoutReady)
            }
        }
    }
}
