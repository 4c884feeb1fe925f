/*
 * Handles a route by sending the user through email identity verification and, only if it
 * succeeds, opening the email edit screen in change-email mode. open launches a main-dispatcher
 * coroutine, resolves an Activity, opens the verification route, waits on the event bus for one
 * SecondVerifyEvent and branches on its success flag. A failed verification is reported back by
 * posting a SecondVerifyResultEvent.
 */
package com.selralin.seller.business.account.impl.business.info_input.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.email.verify.EmailActionType
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.info_input.email.EditEmailActivity
import router.RouteNavigator
import executor.ExecutorDispatchers
import com.bytedance.router.route.RouteAction
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import verify.SecondVerifyEvent
import verify.SecondVerifyResultEvent
import app.activity.ActivityTracker

class ChangeEmailRouteAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        // The scope is created here and not stored, so open returns before verification finishes
        // and nothing in this class cancels it.
        CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
            // The tracked current context wins over the caller's context; if neither is an
            // Activity the flow ends silently.
            val currentContext = ActivityTracker.currentContext() ?: context ?: return@launch
            val activity = currentContext as? Activity ?: return@launch
            RouteNavigator.open(activity, "ttseller://verify_identify?scene=common_verify_identity&method=email")
            // Suspends until the first identity verification result arrives, then stops observing
            val verifyEvent = coroutineScope {
                suspendCancellableCoroutine<SecondVerifyEvent> { continuation ->
                    launch(ExecutorDispatchers.getMainDispatcher()) {
                        val observerScope = this
                        launch {
                            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                                .observeEvent(SecondVerifyEvent::class.java.name, false) { value: Any? ->
                                    continuation.resume(value as SecondVerifyEvent)
                                    // Cancelling the scope that owns the observer means later
                                    // events cannot reach this callback and resume the
                                    // continuation a second time.
                                    observerScope.cancel()
                                }
                        }
                    }
                }
            }
            if (verifyEvent.isSuccess) {
                val intent = Intent(activity, EditEmailActivity::class.java)
                // The incoming URL and extras are passed on so the edit screen receives the same
                // route parameters.
                intent.data = if (url != null) Uri.parse(url) else null
                if (extra != null) {
                    intent.putExtras(extra)
                }
                // A missing or non-string ticket puts null into the extra instead of failing.
                val ticket = verifyEvent.data["ticket"] as? String
                intent.putExtra("ticket", ticket)
                intent.putExtra("edit_email_type", EmailActionType.CHANGE_EMAIL)
                activity.startActivity(intent)
            } else {
                // Only the failure path posts a result event; success just starts the edit screen.
                val failEvent = SecondVerifyResultEvent(true)
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .postEvent(SecondVerifyResultEvent::class.java.name, failEvent, 0L)
            }
        }
        // Returns at once, so the caller learns nothing about the verification outcome from the
        // return value.
        return Unit
    }
}
