/*
 * Hosts the phone-editing flow in a single full-screen container: onCreate builds a white
 * FrameLayout, then shows an input fragment in it. When an application-scoped event bus delivers a
 * phone code result, the input fragment is hidden and a code fragment is added over it on the back
 * stack. Each lifecycle callback reports to LifecycleTracker first, and onStop goes through a
 * companion helper that also forces a pre-draw dispatch. Actions registered through
 * addFinishAction run once finish() has been called.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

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
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import activityscope.ModuleScope as ConfigTarget
import editphone.PhoneBoundEvent as PhoneCodeResult
import app.resources.ColorRes2
import app.resources.ViewIds
import sl.LifecycleTracker
import ui.touch.TransactionHelper

/**
 * Edit Phone Activity with custom lifecycle management.
 * 
 * Key features:
 * - Manages finish action callbacks
 * - Reports lifecycle events to the lifecycle tracker
 * - Handles fragment transitions between input and code screens
 * - Uses EventBus for phone code result communication
 */
class EditPhoneActivity : AbsAssemActivity(), PageHost {
    
    // ========================================
    // Finish Action Management
    // ========================================

    private val pendingFinishActions = mutableListOf<() -> Unit>()

    /**
     * Actions are kept in the order added and all run after super.finish(), so each one sees the
     * activity already finishing; they run again on every later finish() call.
     */
    override fun addFinishAction(action: () -> Unit) {
        pendingFinishActions.add(action)
    }

    override fun finish() {
        super.finish()
        pendingFinishActions.forEach { it.invoke() }
    }

    // ========================================
    // Navigation Configuration
    // ========================================

    override val configurator: Function1<ConfigBuilder<ConfigTarget>, Unit>
        get() = { configureNavBar(it) }

    /**
     * Registers a factory lambda rather than a built config, so createTopBarConfig runs only when
     * the registry asks for it.
     */
    private fun configureNavBar(builder: ConfigBuilder<ConfigTarget>) {
        builder.register { createTopBarConfig() }
    }

    private fun createTopBarConfig(): TopBarConfig {
        val config = TopBarConfig()
        config.setLightMode(true)
        // One color is used for both system bars, and light mode is set so bar icons stay readable
        // on it.
        val color = ColorRes2.barBackground
        config.setStatusBarColor(color)
        config.setNavigationBarColor(color)
        return config
    }

    // ========================================
    // Lifecycle Management
    // ========================================

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is told before each super call, so it records the event before the base
        // class handles it; the same order holds in every lifecycle override below.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        
        // Setup fullscreen layout
        val rootView = FrameLayout(this).apply {
            // This id must match the one used by replace and add in the fragment transactions, or
            // they would target a view that does not exist.
            id = ViewIds.fragmentContainer
            fitsSystemWindows = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.WHITE)
        }
        setContentView(rootView)
        
        // Runs after setContentView because the transaction needs the container view to be
        // attached already.
        initInputFragment()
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
        // super.onStop is not called directly here; the helper calls it first and only then
        // dispatches the pre-draw.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Lets the companion helper reach super.onStop, which cannot be called from outside the class
     * itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
    
    companion object {
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: EditPhoneActivity) {
            activity.callSuperOnStop()
            // Pre-draw is dispatched only when the optimizer holds a context, and any Throwable
            // from it is swallowed so onStop still completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (_: Throwable) {
                    // Ignore crashes from pre-draw dispatch
                }
            }
        }
    }

    // ========================================
    // Fragment Management
    // ========================================

    private fun initInputFragment() {
        // Create input fragment with activity extras
        val inputFragment = EditPhoneInputFragment().putActivityExtras(this)
        
        // Display input fragment
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, inputFragment)
            .commitAllowingStateLoss()
        
        // Listen for phone code result from input fragment
        val activity = this
        // Events are matched by the class name of PhoneCodeResult and delivered on the main thread
        // only while the activity is at least STARTED; each event adds another code fragment.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                PhoneCodeResult::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { result: PhoneCodeResult ->
                showCodeFragment(activity, inputFragment, result)
            }
    }

    /**
     * Show verification code fragment and hide input fragment.
     */
    private fun showCodeFragment(
        activity: EditPhoneActivity,
        inputFragment: EditPhoneInputFragment,
        result: PhoneCodeResult
    ) {
        // The phone and the send's verify id come straight from the result that triggered this
        // screen.
        val codeFragment = EditPhoneCodeFragment.newInstance(result.phone, result.verifyId)
        
        // The input fragment is hidden, not removed, and the step goes on the back stack, so back
        // pops the code fragment and shows the input screen with its state intact.
        val transaction = activity.supportFragmentManager.beginTransaction()
        TransactionHelper.prepare(transaction)
            .hide(inputFragment)
            .add(ViewIds.fragmentContainer, codeFragment.putActivityExtras(activity))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
