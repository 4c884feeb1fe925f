package com.selralin.seller.business.sellerinfo.accountinfo

import androidx.fragment.app.FragmentActivity
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import router.RouteNavigator
import executor.ExecutorDispatchers
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import events.AddEmailEvent
import events.EmailChangeEvent
import events.PhoneChangeEvent

class AccountInfoActivity {
    class AccountInfoOperator {
        class EditEmailClickCoroutine(
            val isChangeEmail: Boolean,
            val activity: FragmentActivity,
            val operator: AccountInfoOperator
        ) {


            suspend operator fun invoke() {
                if (isChangeEmail) {
                    RouteNavigator.open(activity, "ttseller://change_email")
                    // coroutineScope makes the observer a child of the caller, so cancelling the
                    // caller also stops observing and ends the wait.
                    val result = coroutineScope {
                        suspendCancellableCoroutine<EmailChangeEvent> { continuation ->
                            launch(ExecutorDispatchers.mainDispatcher) outer@{
                                launch {
                                    val model = ApplicationScopeViewModelProvider
                                        .getViewModel(EventBusCore::class.java)
                                    model.observeEvent(EmailChangeEvent::class.java.name, false) {
                                        // A continuation may be resumed only once, and a second
                                        // resume throws, so observation is cancelled right after
                                        // the first event.
                                        continuation.resume(it)
                                        // Only the first event is wanted: stop observing.
                                        this@outer.cancel()
                                    }
                                }
                            }
                        }
                    }
                    if (!result.isSuccess()) {
                        operator.sendRefresh()
                    }
                } else {
                    RouteNavigator.open(activity, "ttseller://add_email")
                    // This observer runs in its own scope, not tied to the caller, and stops only
                    // after the first AddEmailEvent arrives.
                    val result = suspendCoroutine<AddEmailEvent> { continuation ->
                        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch outer@{
                            launch {
                                val model = ApplicationScopeViewModelProvider
                                    .getViewModel(EventBusCore::class.java)
                                model.observeEvent(AddEmailEvent::class.java.name, false) {
                                    continuation.resume(it)
                                    // Only the first event is wanted: stop observing.
                                    this@outer.cancel()
                                }
                            }
                        }
                    }
                    if (result.isSuccess()) {
                        operator.sendRefresh()
                    }
                }
            }
        }

        /**
         * Suspends until the first PhoneChangeEvent and resumes the given continuation with it.
         */
        class AwaitEditPhoneEventCoroutine(
            val continuation: CancellableContinuation<PhoneChangeEvent>
        ) {
            operator fun CoroutineScope.invoke() {
                launch {
                    val model = ApplicationScopeViewModelProvider
                        .getViewModel(EventBusCore::class.java)
                    model.observeEvent(PhoneChangeEvent::class.java.name, false) {
                        continuation.resume(it)
                        // This cancels the whole receiver scope, not just this launch, so the
                        // scope passed in should be used only for this wait.
                        this@invoke.cancel()
                    }

                }
            }
        }

    }

}
