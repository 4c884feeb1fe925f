/*
 * Hosts the email-editing flow in one full-screen white container. onCreate colours the system
 * bars, builds the container and puts the email input page in it. When an EmailVerification event
 * arrives on the application-scoped event bus, the input page is hidden and a code page for that
 * email is added on top with a back-stack entry, so Back returns to the input page. Each lifecycle
 * callback reports to LifecycleTracker before the superclass does. onStop goes through the
 * companion helper, which stops the activity and may then flush pre-draw listeners.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import app.resources.ColorRes2
import app.resources.ViewIds
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import account.login2.putActivityExtras
import loginhost.PageHost
import kotlinx.coroutines.Dispatchers
import immersion.ImmersionBarBuilder
import app.email.verify.EmailVerification
import sl.LifecycleTracker
import ui.touch.TransactionHelper

class EditEmailActivity: AbsAssemActivity(), PageHost {

    /**
     * Actions registered through addFinishAction, kept in the order they were added; the list is
     * never cleared, so every finish call runs all of them again.
     */
    private val finishActions = mutableListOf<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        val barColor = ColorRes2.barColor
        ImmersionBarBuilder.withActivity(this)
            .statusBarColorAttr(barColor)
            .navigationBarColorAttr(barColor)
            .statusBarDarkFont(true)
            .apply()

        setContentView(
            FrameLayout(this).apply {
                // Both fragment transactions in showInputPage target this id, so the container
                // must carry it.
                id = ViewIds.container
                // Pads the content away from the status and navigation bars coloured above.
                fitsSystemWindows = true
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                setBackgroundColor(Color.WHITE)
            }
        )
        // Runs after setContentView, so the container with ViewIds.container is already in the
        // view hierarchy.
        showInputPage()
    }

    private fun showInputPage() {
        val fragment = EditEmailInputFragment().putActivityExtras(this)
        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved,
        // accepting that it may be missing on restore.
        supportFragmentManager.beginTransaction().replace(
            ViewIds.container, fragment,
        ).commitAllowingStateLoss()

        // Once the code has been sent, the code page is stacked on top of the input page
        val eventBus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        // Events are handled on the main thread, and only while the activity is at least STARTED.
        // The handler captures the input fragment created above, so that instance is the one
        // hidden.
        eventBus.observeEvent(
            this,
            EmailVerification::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
        ) { event: EmailVerification ->
            TransactionHelper.prepare(supportFragmentManager.beginTransaction())
                .hide(fragment)
                .add(
                    ViewIds.container,
                    EditEmailCodeFragment.newInstance(
                        email = event.email,
                        countDown = event.countDown,
                        verifyId = event.verifyId,
                    ).putActivityExtras(this),
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    override fun addFinishAction(action: () -> Unit) {
        finishActions.add(action)
    }

    /**
     * The actions run after super.finish, in the order they were added; one that throws stops the
     * rest.
     */
    override fun finish() {
        super.finish()
        for (action in finishActions) {
            action.invoke()
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // The superclass onStop is reached through stopAndDispatchPreDraw, which calls
        // callSuperOnStop first.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Exposes super.onStop to the companion helper, which cannot call super itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {

        // Stops the activity, then flushes pending pre-draw listeners while the transition crash optimizer is active
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: EditEmailActivity) {
            activity.callSuperOnStop()
            // Listeners are flushed only when the optimizer has a context; any Throwable they
            // raise is swallowed, so the stop still completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

}
