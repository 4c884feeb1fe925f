/*
 * Runs phone-number change as a route action: it first opens the identity-verification page, then
 * waits on the app-wide event bus for one SecondVerifyEvent. On success it starts
 * EditPhoneActivity with the route's url, extras, the verification ticket and the change-phone
 * type. On failure it posts a SecondVerifyResultEvent instead. All the work happens in a coroutine
 * on the main dispatcher.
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

import router.RouteNavigator

import com.bytedance.router.route.RouteAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import editphone.EditPhoneType

import verify.SecondVerifyResultEvent
import verify.SecondVerifyEvent

import app.activity.ActivityTracker

/**
 * 更换手机号路由拦截器
 *
 * 先进行二次验证，等待二次验证结果，验证成功后再打开修改手机号页面
 */
class ChangePhoneRouteAction : RouteAction {

    companion object {
        private const val PAGE_URI = "ttseller://verify_identify"
        private const val SECOND_VERIFY_PARAMS =
            "?scene=common_verify_identity&method=phone"
        private const val KEY_VERIFY_TICKET = "ticket"
        private const val KEY_EDIT_PHONE_TYPE = "edit_phone_type"
    }

    /**
     * The coroutine scope is created here and is not tied to any lifecycle, so open returns Unit
     * right away while the verify-then-edit flow continues on its own.
     */
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            openChangePhone(context, url, extra)
        }
        return Unit
    }

    private suspend fun openChangePhone(
        context: Context?,
        url: String?,
        extra: Bundle?
    ) {
        // Prefers the tracked top activity over the passed context; if neither exists or the
        // result is not an Activity, the flow stops silently.
        val activity = (ActivityTracker.topActivity() ?: context ?: return) as? Activity ?: return
        // 要求进行二次验证
        RouteNavigator.open(
            activity,
            "$PAGE_URI$SECOND_VERIFY_PARAMS"
        )

        val secondVerifyEvent = waitForSecondVerify()
        if (secondVerifyEvent.isSuccess) {
            val targetIntent = Intent(activity, EditPhoneActivity::class.java).apply {
                data = url?.let { Uri.parse(it) }
                if (extra != null) {
                    putExtras(extra)
                }
                // The ticket comes from the event's data map; if it is absent or not a String, the
                // extra is stored as null.
                putExtra(
                    KEY_VERIFY_TICKET,
                    secondVerifyEvent.data[KEY_VERIFY_TICKET] as? String
                )
                putExtra(
                    KEY_EDIT_PHONE_TYPE,
                    EditPhoneType.CHANGE_PHONE
                )
            }
            activity.startActivity(targetIntent)
        } else {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .postEvent(
                    SecondVerifyResultEvent::class.java.name,
                    SecondVerifyResultEvent(true),
                    0L
                )
        }
    }

    /**
     * coroutineScope keeps the observer coroutine as a child, so this function returns only after
     * that observer scope is cancelled.
     */
    private suspend fun waitForSecondVerify(): SecondVerifyEvent = coroutineScope {
        suspendCancellableCoroutine {
            this.launch(ExecutorDispatchers.mainDispatcher) {
                val observeScope = this
                // 只接收一次结果，收到后取消观察
                launch {
                    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                        .observeEvent<SecondVerifyEvent>(SecondVerifyEvent::class.java.name, false) { event ->
                            it.resume(event)
                            // Cancelling stops observation after the first event, so a later event
                            // cannot resume the same continuation a second time.
                            observeScope.cancel()
                        }
                }
            }
        }
    }
}
