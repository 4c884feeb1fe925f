/*
 * Opens the add-phone route from the current activity, then suspends until a BindPhoneEvent
 * arrives on the application-wide event bus, and then dismisses this popup. show delegates to
 * onShow, which launches a coroutine on the main dispatcher. awaitEvent turns the event bus
 * callback into a resumed cancellable continuation.
 */
package app.accountpopup

import accountevent.BindPhoneEvent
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
import popup.PopupProvider
import router.RouteNavigator
import app.activity.ActivityTracker

class BindPhonePopup : ViewFactory {
    override val id: String = POPUP_ID
    override val priority: Int = 30
    override val pages: List<String> = listOf("MainLayer")
    override fun show(activityContext: LifecycleBinder) {
        onShow(context = activityContext)
    }

    override fun newInstance(): PopupProvider<Unit> {
        return BindPhonePopup()
    }

    fun onShow(context: LifecycleBinder) {
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            // Prefers the tracked current activity and falls back to the binder's. If both are
            // null the coroutine ends here, so no page opens and this code never dismisses the
            // popup.
            val contextActivity =
                ActivityTracker.currentActivity() ?: context.activity
                ?: return@launch
            RouteNavigator.open(
                context = contextActivity,
                url = STR_ADD_PHONE_URL
            )

            awaitEvent()

            // Dismiss the popup after the event is received
            dismissPopup(this@BindPhonePopup)
        }
    }

    private suspend fun awaitEvent(): BindPhoneEvent {
        return coroutineScope {
            suspendCancellableCoroutine { continuation ->
                launch(ExecutorDispatchers.mainDispatcher) observer@{
                    launch {
                        // The callback resumes the continuation with the event and cancels the
                        // observer job. coroutineScope waits for its launched children, so this
                        // cancel is what lets awaitEvent return.
                        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                            .observeEvent(BindPhoneEvent::class.java.name, false) {
                                continuation.resume(it)
                                this@observer.cancel()
                            }
                    }
                }
            }
        }
    }

    companion object {
        private const val STR_ADD_PHONE_URL =
            "ttseller://add_phone?enable_add_phone_back=0"
        private const val POPUP_ID = "BindPhonePopup"
    }
}
