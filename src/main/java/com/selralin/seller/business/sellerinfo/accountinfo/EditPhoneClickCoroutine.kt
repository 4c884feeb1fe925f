/*
 * Opens the change-phone or add-phone page, then suspends until the matching result event arrives.
 * The operator is asked to refresh when that result is unsuccessful or canceled.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import androidx.fragment.app.FragmentActivity
import router.RouteNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import accountevent.AddPhoneResultEvent as PhoneBindEvent
import executor.ExecutorDispatchers

internal suspend fun editPhoneClickCoroutine(
    changePhone: Boolean,
    activity: FragmentActivity,
    accountInfoOperator: AccountInfoActivity.AccountInfoOperator
) {
    if (changePhone) {
        RouteNavigator.open(activity, "ttseller://change_phone")
        // coroutineScope supplies the receiver scope that awaitPhoneChangeEvent launches into, and
        // it returns only after that scope's children complete.
        val phoneChangeEventResult = coroutineScope {
            awaitPhoneChangeEvent()
        }
        if (!phoneChangeEventResult.isSuccess()) {
            // 如果phoneChangeEventResult不为true，需要手动更新
            accountInfoOperator.postRefresh()
        }
    } else {
        RouteNavigator.open(activity, "ttseller://add_phone?enable_add_phone_back=1")
        // ResumeOnEventCallback resumes this wait and then cancels this standalone main-dispatcher
        // scope, which stops the observer.
        suspendCoroutine<PhoneBindEvent> {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                phoneAddEventLauncher(it)
            }
        }.also {
            if(it.canceled) {
                // 如果phoneAddEventResult不为true，需要手动更新
                accountInfoOperator.postRefresh()
            }
        }
    }
}
