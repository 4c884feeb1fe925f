/*
 * Hosts a two-step verification screen and hands its outcome back to callers through an
 * application-scoped event bus. Callers use show or suspendShow, which read the verify fields from
 * a login response, start this activity from the top activity and suspend until a VerifyResult
 * event arrives. onCreate chooses one of two fragments by a settings flag and passes the intent
 * extras to it as arguments. onDestroy posts a success result carrying the ticket when the view
 * model's verify state is SUCCESS, and a cancel result otherwise, which resumes the waiting
 * caller.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import app.activity.ActivityTracker
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import executor.ExecutorDispatchers
import json.JsonUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sl.LifecycleTracker
import org.json.JSONObject
import app.verify3.ReportFlag
import app.settings2.SettingsFlag
import account.verify.SendCodeStatus
import account.verify.VerifyResult

class TwoSVActivity : AbsActivity() {
    /**
     * Read again in onDestroy for the verify status and ticket, so it must be the same instance
     * the fragment updates.
     */
    private val vm by assemViewModel(TwoSVViewModel::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // A restored instance is closed instead of adding the fragment again
        if (savedInstanceState != null) {
            finish()
            return
        }

        // Touch the view model so it is created together with the activity
        vm.toString()

        // The fragment receives the intent extras as its arguments, which carry the four KEY_
        // values put by suspendShow; commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                android.R.id.content,
                if (SettingsFlag.isEnabled()) {
                    TwoSVFragment2::class.java
                } else {
                    TwoSVFragment::class.java
                },
                intent.extras
            )
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // A null verifyState or any status other than SUCCESS posts a cancel, including the
        // restored instance that finished early in onCreate; a null ticket is sent as an empty
        // string.
        when (vm.currentState.verifyState?.status) {
            SendCodeStatus.SUCCESS -> {
                ApplicationScopeViewModelProvider.getViewModel(
                    EventBusCore::class.java
                ).postEvent(
                    VerifyResult::class.java.name,
                    VerifyResult(
                        isSuccess = true,
                        data = mapOf("ticket" to vm.currentState.verifyState?.ticket.orEmpty())
                    ),
                    0L
                )
            }
            else -> {
                ApplicationScopeViewModelProvider.getViewModel(
                    EventBusCore::class.java
                ).postEvent(
                    VerifyResult::class.java.name,
                    VerifyResult(
                        isCancel = true,
                    ),
                    0L
                )
            }
        }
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

    /**
     * super.onStop is reached only through stopAndDispatchPreDraw, and Android requires it to be
     * called, so that call must stay.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        stopAndDispatchPreDraw(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {

        // Stops the activity, then flushes a pre-draw pass when the optimizer is active
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: TwoSVActivity) {
            activity.callSuperOnStop()
            // Any Throwable from the pre-draw pass is swallowed, so onStop never fails because of
            // it.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }

        /**
         * Starts its own main-dispatcher scope that is not tied to any lifecycle; onFail runs for
         * every result whose isSuccess is false, cancels included.
         */
        fun show(
            loginResponse: JSONObject?,
            loginMethod: String?,
            onSuccess: (Map<String, String>) -> Unit,
            onFail: () -> Unit
        ) {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                val verifyResult = suspendShow(loginResponse, loginMethod)
                if (verifyResult.isSuccess) {
                    onSuccess.invoke(verifyResult.data)
                } else {
                    onFail.invoke()
                }
            }
        }

        suspend fun suspendShow(
            loginResponse: JSONObject?,
            loginMethod: String?
        ): VerifyResult {
            // Each field is read with JsonUtils.getValue and turned into a string; a null response
            // leaves all three null.
            val defaultVerifyType =
                loginResponse?.let { JsonUtils.getValue(it, "default_verify_way") }?.toString()
            val verifyTypes = loginResponse?.let { JsonUtils.getValue(it, "verify_ways") }?.toString()
            val verifyTicket = loginResponse?.let { JsonUtils.getValue(it, "verify_ticket") }?.toString()
            // The top activity must be an AppCompatActivity; any other type counts as missing and
            // leads to a cancel.
            val activity = ActivityTracker.getTopActivity() as? AppCompatActivity
            // For example, a response with verify_ways and default_verify_way but a blank
            // verify_ticket returns a cancel here without starting the screen, and ReportFlag is
            // left untouched.
            if (defaultVerifyType.isNullOrBlank()
                || verifyTypes.isNullOrBlank()
                || verifyTicket.isNullOrBlank()
                || activity == null
            ) {
                return VerifyResult(isCancel = true)
            }

            val intent = Intent(activity, TwoSVActivity::class.java)
            intent.putExtra("KEY_VERIFY_TYPES", verifyTypes)
            intent.putExtra("KEY_VERIFY_TICKET", verifyTicket)
            intent.putExtra("KEY_DEFAULT_VERIFY_TYPE", defaultVerifyType)
            intent.putExtra("KEY_LOGIN_METHOD", loginMethod)

            activity.startActivity(intent)
            // Waits for the first result event posted when the verify screen is destroyed
            val verifyResult = coroutineScope {
                // The caller stays suspended until an observed VerifyResult event resumes this
                // continuation; the event is posted from onDestroy of the started activity.
                suspendCancellableCoroutine<VerifyResult> { block ->
                    launch(ExecutorDispatchers.mainDispatcher) {
                        val observerScope = this
                        launch {
                            ApplicationScopeViewModelProvider.getViewModel(
                                EventBusCore::class.java
                            ).observeEvent(
                                VerifyResult::class.java.name,
                                false,
                            ) { result: VerifyResult ->
                                block.resume(result)
                                // After the first result has resumed the caller, the launched job
                                // hosting the observer is cancelled.
                                observerScope.cancel()
                            }
                        }
                    }
                }
            }
            // Set to true for a cancelled result and false otherwise; only results that came back
            // through the event bus reach this line.
            ReportFlag.isEnabled = verifyResult.isCancel
            return verifyResult
        }
    }
}
