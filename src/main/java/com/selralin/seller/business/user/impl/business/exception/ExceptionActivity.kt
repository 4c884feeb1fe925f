/*
 * Shows a full-screen error state whose title, text, button label, button route, tracking key and
 * back behaviour all come from intent extras. Each lifecycle callback reports to LifecycleTracker
 * before calling super. onStop instead goes through stopAndPreDraw, which calls back into
 * callSuperOnStop so the superclass stop still runs before an optional pre-draw dispatch. An
 * activity opened with the internal deep-link flag finishes at once in onCreate, after the page
 * has already been tracked.
 */
package com.selralin.seller.business.user.impl.business.exception

import android.os.Bundle
import albedor.PageTracker
import app.resources4.LayoutIds
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.router.SmartRouter as Router
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.user.impl.databinding.UserActivityExceptionBinding
import error.report.PageError
import app.albedor.PageInfoProvider
import sl.LifecycleTracker
import viewbinding.ext.activityViewBinding

class ExceptionActivity : AbsActivity(), PageInfoProvider {

    private val binding: UserActivityExceptionBinding by activityViewBinding(UserActivityExceptionBinding::bind)

    /**
     * Stays false unless the "cancelable" extra is true, so by default the back key moves the task
     * to the background instead of finishing.
     */
    private var cancelable = false

    override fun onBackPressed() {
        if (cancelable) {
            super.onBackPressed()
        } else {
            // A non-cancelable error page sends the task to the background instead of simply
            // finishing.
            moveTaskToBack(true)
        }
    }

    /**
     * Falls back to "unknown_error" when the extras or the key are missing, and this id also goes
     * into the PageError reported in onCreate.
     */
    override fun getPopupId(): String = intent.extras?.getString(PARAM_KEY) ?: "unknown_error"

    override fun getExtraParams2(): Map<String, String> = mapOf("is_error_page" to "1")

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The layout must be set before binding.root is used, because the binding is created with
        // bind on the already inflated layout.
        setContentView(LayoutIds.EXCEPTION_ACTIVITY)
        binding.root.setStateTitle(intent.extras?.getString(PARAM_TITLE))
        binding.root.setStateContent(intent.extras?.getString(PARAM_TEXT))
        binding.root.setStateButton(intent.extras?.getString(PARAM_ACTION_TEXT))
        binding.root.setOnButtonClickListener {
            onActionClick()
        }
        binding.root.reset()
        // The page is reported with error code -1 and the popup id as its key.
        PageTracker.trackPage(binding.root, "exception_error_page", PageError(-1, getPopupId()))
        cancelable = intent.extras?.getBoolean(PARAM_CANCELABLE, false) ?: false
        // Finishing here still leaves the page tracked and its state filled in.
        val isFromDeepLink = intent.extras?.getString("__internal_open_from_deeplink") == "1"
        if (isFromDeepLink) {
            finish()
        }
    }

    override fun onStart() {
        LifecycleTracker.trackStart(this)
        super.onStart()
    }

    override fun onResume() {
        LifecycleTracker.trackResume(this)
        super.onResume()
    }

    override fun onPause() {
        LifecycleTracker.trackPause(this)
        super.onPause()
    }

    override fun onStop() {
        LifecycleTracker.trackStop(this)
        // super.onStop runs inside stopAndPreDraw through callSuperOnStop. Removing that call
        // would make the framework throw because the superclass stop was never called.
        stopAndPreDraw(this)
    }

    /**
     * Public so the static helper can reach super.onStop, which cannot be called from outside the
     * class.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
    }

    private fun onActionClick() {
        Router.buildRoute(this, intent.extras?.getString(PARAM_ACTION)).open()
    }

    companion object {

        private const val PARAM_TITLE = "exception_title"
        private const val PARAM_TEXT = "exception_text"
        private const val PARAM_ACTION = "action"
        private const val PARAM_ACTION_TEXT = "action_text"
        private const val PARAM_KEY = "key"
        private const val PARAM_CANCELABLE = "cancelable"

        // Stops the activity, then flushes a pending pre-draw pass when the optimizer is active.
        @JvmStatic
        fun stopAndPreDraw(activity: ExceptionActivity) {
            activity.callSuperOnStop()
            // Without an optimizer context, the stop ends here with no pre-draw pass.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            try {
                // Any throwable from the pre-draw dispatch is swallowed, so onStop never fails
                // because of it.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (tr: Throwable) {
            }
        }

    }

}
