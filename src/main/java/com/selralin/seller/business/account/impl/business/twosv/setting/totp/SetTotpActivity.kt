/*
 * Runs the TOTP two-step-verification setup flow as a stack of fragments inside one full-screen
 * container. It opens on a QR page, then pushes each fragment the setting view model emits on top,
 * with the launch intent's extras merged into that fragment's arguments. Back presses pop that
 * stack, or close the flow when registration failed with error code 1366, and the
 * identity-verification state is reset once the stack is empty. On destroy it posts a BridgeResult
 * on an application-wide event bus: success with the verification data, or a cancel.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting.totp

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import galleryres.AnimRes
import app.resources.ColorRes2
import app.resources.ViewIds
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyVM
import com.selralin.seller.business.account.impl.business.twosv.setting.TwoSVSettingVM
import account.login.PinApiException
import immersion.ImmersionBarBuilder
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState
import qrcode.BridgeResult
import sl.LifecycleTracker
import ui.touch.TransactionHelper

class SetTotpActivity : AbsActivity() {
    /**
     * Supplies registerTotpState for back handling and fragmentLiveData, the source of every page
     * after the first.
     */
    private val vm by assemViewModel<TwoSVSettingVM>()

    /**
     * Its state decides which BridgeResult onDestroy posts, and it is reset whenever the back
     * stack empties.
     */
    private val verifyIdentifyVM by assemViewModel<VerifyIdentifyVM>()

    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.stay, AnimRes.closeExit)
    }

    /**
     * With pages stacked, a non-error state or any other error pops one page; with an empty stack
     * the user is on the QR page, so the activity finishes.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            (vm.currentState.registerTotpState as? ErrorState<*>)?.error?.let { error ->
                if (error is PinApiException && error.code == 1366) {
                    // Error 1366 closes the whole flow instead of going back one page
                    finish()
                } else {
                    fragmentManager.popBackStack()
                }
            } ?: fragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // For activity recreate
        if (savedInstanceState != null) {
            finish()
            return
        }

        overridePendingTransition(AnimRes.openEnter, AnimRes.stay)

        val barColor = ColorRes2.systemBarColor
        ImmersionBarBuilder.withActivity(this)
            .statusBarColorAttr(barColor)
            .navigationBarColorAttr(barColor)
            .statusBarDarkFont(true)
            .apply()

        val view = FrameLayout(this).apply {
            id = ViewIds.fragmentContainer
            fitsSystemWindows = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.WHITE)
        }
        setContentView(view)

        // putAll overwrites keys already set, so an extra named method or scene replaces the value
        // SetTotpCodeFragment sets at construction.
        val addArgumentsIfContainArgs = { fagment: Fragment ->
            val bundle = intent.extras
            if (bundle != null) {
                val arguments = fagment.arguments ?: Bundle().also { fagment.arguments = it }
                arguments.putAll(bundle)
            }
            fagment
        }

        // Creates the view model before the first page is shown
        verifyIdentifyVM

        val newFragment: Fragment = addArgumentsIfContainArgs(SetTotpQRFragment())

        // Null emissions are ignored; only the QR page is hidden, so pages added earlier stay in
        // the container beneath the new one.
        fun showFragment(fragment: Fragment?) {
            if (fragment == null) return
            TransactionHelper.prepare(supportFragmentManager.beginTransaction())
                .hide(newFragment)
                .add(ViewIds.fragmentContainer, addArgumentsIfContainArgs(fragment))
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }

        // Fires on every stack change; a count of zero means the user is back on the QR page.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finishIfNoBackStack()
            }
        }
        // The QR page goes in by replace with no back-stack entry, so popping can never remove it.
        supportFragmentManager
            .beginTransaction()
            .replace(view.id, newFragment)
            .commitAllowingStateLoss()

        vm.fragmentLiveData.observe(this) {
            showFragment(it)
        }

    }

    private fun finishIfNoBackStack() {
        val localFragmentManager = supportFragmentManager
        if (localFragmentManager.backStackEntryCount == 0) {
            verifyIdentifyVM.resetState()
        }
    }

    // Posts the outcome of the identity verification as a BridgeResult event
    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // Only a SuccessState counts as success; any other state, including verification never
        // started, is reported as a cancel.
        val verifyIdentifyState = verifyIdentifyVM.currentState
        if (verifyIdentifyState.data is SuccessState<*>) {
            val result = BridgeResult(
                isSuccess = true,
                isCancel = false,
                data = verifyIdentifyState.data()?.filterValues { it != null }?.mapValues { it.value!! } ?: emptyMap()
            )
            val eventBus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            eventBus.postEvent(BridgeResult::class.java.name, result, 0L)
        } else {
            val result = BridgeResult(
                isSuccess = false,
                isCancel = true
            )
            val eventBus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            eventBus.postEvent(BridgeResult::class.java.name, result, 0L)
        }
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Only when the optimizer has a context, forces one pre-draw pass on the window's views;
        // any throwable is swallowed so onStop still completes.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // failures here are ignored
            }
        }
    }
}
