/*
 * Runs an add-email flow in a coroutine: it opens a phone-based identity verification route, then
 * suspends until a second-verification event arrives. On success, an account with no email gets
 * the email editor carrying the event's ticket value, and an account that already has one follows
 * the optional next_schema route. On failure it posts a result event asking for a jump to login.
 */
package com.selralin.seller.business.account.impl.business.info_input.route

import com.selralin.seller.business.account.service.IAccountService as AccountService
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.info_input.email.EditEmailActivity
import app.email.verify.EmailActionType
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.registry.ServiceRegistry
import router.RouteNavigator
import com.bytedance.router.route.RouteAction
import app.activity.ActivityTracker
import verify.SecondVerifyEvent
import verify.SecondVerifyResultEvent

internal class AddEmailRouteAction : RouteAction {
    override fun open(context: Context?, url: String?, bundle: Bundle?) {
        CoroutineScope(ExecutorDispatchers.dispatcher()).launch {
            // Falls back to the passed context when no top activity is tracked, and the flow stops
            // unless that value is an Activity.
            var topActivity = ActivityTracker.getTopActivity() ?: context
            topActivity = topActivity as? Activity ?: return@launch
            RouteNavigator.open(
                topActivity,
                "ttseller://verify_identify?scene=common_verify_identity&method=phone&target_operation=bind_email"
            )
            // 等待一次二次验证结果事件，收到后停止监听
            val event = coroutineScope {
                // The outer coroutine stays suspended here until the observer callback resumes it
                // with the first delivered SecondVerifyEvent.
                suspendCancellableCoroutine<SecondVerifyEvent> { continuation ->
                    launch(ExecutorDispatchers.dispatcher()) {
                        val observeScope = this
                        launch {
                            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent<SecondVerifyEvent>(
                                SecondVerifyEvent::class.java.name,
                                false
                            ) {
                                // A continuation can be resumed only once and a second resume
                                // throws, so the observing coroutine is cancelled right after the
                                // first event.
                                continuation.resumeWith(Result.success(it))
                                observeScope.cancel()
                            }
                        }
                    }
                }
            }
            // For example, a successful verification on an account whose email is null or empty
            // gives length 0 and leads to the email editor.
            if (event.isSuccess){
                /**
                 * 如果没有邮箱，那么就绑定邮箱。如果有邮箱就跳转 next_schema
                 */
                val emailLength = (ServiceRegistry.first(
                    AccountService::class.java,
                    "com/selralin/seller/business/account/service/IAccountService"
                ).getCurrentAccount()?.email.orEmpty().length)
                if (emailLength == 0) {
                    //进入到绑定邮箱的流程中
                    val topLevelActivity = ActivityTracker.getTopActivity()
                    if (topLevelActivity != null) {
                        // The intent is built from and started from the current top activity.
                        // If no activity is tracked, nothing opens.
                        val intent = Intent(topLevelActivity, EditEmailActivity::class.java)
                        intent.data = url?.let { Uri.parse(it) }
                        if (bundle != null){
                            intent.putExtras(bundle)
                        }
                        // The ticket is forwarded only when the event holds it as a String, and
                        // otherwise the extra is set to null.
                        intent.putExtra("ticket",event.data["ticket"] as? String)
                        // This is put after the bundle is copied, so it overrides any
                        // edit_email_type the route supplied.
                        intent.putExtra("edit_email_type", EmailActionType.ADD_EMAIL)
                        topLevelActivity.startActivity(intent)
                    }
                } else {
                    if (bundle?.get("next_schema") != null) {
                        RouteNavigator.open(bundle.get("next_schema").toString())
                    }
                }
            } else {
                // A failed verification is reported on the event bus with jumpLogin set, and the
                // reaction is left to whoever observes SecondVerifyResultEvent.
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .postEvent(
                        SecondVerifyResultEvent::class.java.name,
                        SecondVerifyResultEvent(
                            jumpLogin = true
                        ),
                        0L
                    )
                //二次验证失败
            }
        }
    }
}
