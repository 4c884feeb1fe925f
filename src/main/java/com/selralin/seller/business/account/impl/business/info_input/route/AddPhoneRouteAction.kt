/*
 * Sends the user through an email identity check before letting them add a phone number. The work
 * runs in a coroutine on the main dispatcher, so open returns at once. It opens the verification
 * page, then suspends until the first SecondVerifyEvent arrives on the application-scoped event
 * bus. On success it starts EditPhoneActivity in add mode with the original URL, the extras and
 * the verification ticket; otherwise it posts SecondVerifyResultEvent(true).
 */
package com.selralin.seller.business.account.impl.business.info_input.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.info_input.phone.EditPhoneActivity
import executor.ExecutorDispatchers
import com.bytedance.router.route.RouteAction
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import editphone.EditPhoneType
import verify.SecondVerifyEvent
import verify.SecondVerifyResultEvent
import router.RouteNavigator
import app.activity.ActivityTracker

internal class AddPhoneRouteAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            // The tracked current context is preferred over the passed one; if neither is an
            // Activity, nothing is opened.
            val openContext = (ActivityTracker.currentContext() ?: context) ?: return@launch
            val activity = openContext as? Activity ?: return@launch
            RouteNavigator.open(activity, "ttseller://verify_identify?scene=common_verify_identity&method=email&target_operation=bind_phone")
            // Wait for the first verification event, then stop observing
            coroutineScope {
                // The receiver resumes this continuation with the first event, then cancels the
                // scope that holds the observer, so later events cannot try a second resume.
                suspendCancellableCoroutine<SecondVerifyEvent> { continuation ->
                    launch(ExecutorDispatchers.mainDispatcher) {
                        // Captured so the receiver can cancel the launch that owns the observe
                        // call and stop observing.
                        val currentsScope= this
                        val verifyResultReceiver: (secondVerifyEvent: SecondVerifyEvent) -> Unit = {
                            continuation.resume(it)
                            currentsScope.cancel()
                        }
                        launch {
                            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observe(SecondVerifyEvent::class.java.name, false, receiver = verifyResultReceiver)
                        }
                    }
                }
            }.let { second ->
                if (second.isSuccess) {
                    val intent = Intent(activity, EditPhoneActivity::class.java)
                    intent.data = url?.let { Uri.parse(it) }
                    extra?.let { intent.putExtras(it) }
                    // If the event data has no String under "ticket", the extra is stored as null.
                    intent.putExtra("ticket", second.data["ticket"] as? String)
                    intent.putExtra("edit_phone_type", EditPhoneType.ADD_PHONE)
                    activity.startActivity(intent)
                } else {
                    // When verification fails, a SecondVerifyResultEvent(true) is posted instead of opening
                    // the editor.
                    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).post(SecondVerifyResultEvent::class.java.name, SecondVerifyResultEvent(true), 0L)
                }
            }
        }
        // The caller gets Unit immediately and never learns how the flow ended.
        return Unit
    }
}
