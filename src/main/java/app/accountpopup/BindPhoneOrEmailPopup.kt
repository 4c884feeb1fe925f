/*
 * Opens the add-email-or-phone route on the main dispatcher, then suspends until an
 * AddPhoneOrEmailEvent arrives on the application-wide event bus, and then dismisses this popup.
 * show delegates to onShow, which launches a coroutine in its own scope. awaitEvent turns the
 * event bus callback into a resumed cancellable continuation.
 */
package app.accountpopup

import accountevent.AddPhoneOrEmailEvent
import app.ui.lifecycle.LifecycleBinder
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import executor.ExecutorDispatchers
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as PopupProvider
import router.RouteNavigator

/**
 * Popup that opens the page for adding a phone number or email address
 * and dismisses itself once the matching event is received.
 */

class BindPhoneOrEmailPopup : ViewFactory {

    override val id: String = POPUP_ID

    override val priority: Int = 30
    override val pages: List<String> = listOf("MainLayer")

    override fun show(activityContext: LifecycleBinder) {
        onShow(context = activityContext)
    }

    override fun newInstance(): PopupProvider<Unit> {
        return BindPhoneOrEmailPopup()
    }

    fun onShow(context: LifecycleBinder) {
        // A new scope is created on each call, so this work is not tied to the passed
        // LifecycleBinder, which this method never reads.
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {

            RouteNavigator.open("ttseller://add_email_or_phone")

            // The returned event is discarded, because only its arrival matters: dismissal waits
            // for it.
            awaitEvent()

            // Dismiss the popup after the event is received
            dismissPopup(this@BindPhoneOrEmailPopup)
        }
    }

    private suspend fun awaitEvent(): AddPhoneOrEmailEvent {
        return coroutineScope {
            suspendCancellableCoroutine { continuation ->
                launch(ExecutorDispatchers.mainDispatcher) observer@{
                    launch {
                        // When the event fires, the continuation resumes with it and the outer
                        // observer job is cancelled, which also cancels this nested launch.
                        // coroutineScope returns only after its children finish, so that cancel is
                        // what lets awaitEvent return.
                        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                            .observeEvent<AddPhoneOrEmailEvent>(AddPhoneOrEmailEvent::class.java.name, false) {
                                continuation.resume(it)
                                this@observer.cancel()
                            }
                    }
                }
            }
        }
    }

    companion object {
        private const val POPUP_ID = "BindPhoneOrEmailPopup"
    }
}
