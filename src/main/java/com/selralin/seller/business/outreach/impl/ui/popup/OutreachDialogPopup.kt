/*
 * Shows a marketing outreach message as an alert dialog run by a popup manager. Callers first
 * configure an instance with withMessage, which stores the message, derives the id and prepares up
 * to two titled buttons. They may also add withReportCallback before calling show or showPopup.
 * show waits for the host activity to resume, builds the dialog from the prepared fields and
 * watches its lifecycle: creation sends an exposure report, and destruction releases the popup. A
 * button click dismisses the dialog, opens the button's route and reports the click.
 */
package com.selralin.seller.business.outreach.impl.ui.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import client.ClientApiClient
import client.PopupButton
import client.PopupMessage
import enums.ButtonType
import enums.ChannelType
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.NetworkUtils
import router.RouteNavigator
import tasks.AsyncTaskRunner
import app.ui.lifecycle.LifecycleBinder
import app.registry.ServiceRegistry
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as PopupTask
import kotlin.math.min

/**
 * 营销触达Dialog弹窗
 */
class OutreachDialogPopup : ViewFactory {
    /**
     * withMessage replaces this; for a message id of "42" the id becomes "OutreachDialogPopup_42".
     */
    private var popupId = "OutreachDialogPopup_1"
    private var title: String? = null
    private var bodyText: String? = null
    private var primaryActionText: String = ""
    private var secondaryActionText: String? = null
    /**
     * This default returns true and stays in place if no Primary button is present, in which case
     * the primary text stays empty.
     */
    private var primaryAction: (() -> Boolean) = { true }
    private var secondaryAction: (() -> Boolean)? = null
    private var buttons: List<PopupButton>? = null
    private lateinit var message: PopupMessage
    private lateinit var dialog: PulseAlertDialog
    private var reportCallback: ((PopupMessage, PopupButton) -> Unit)? = null

    /**
     * Closes the dialog at once, then releases this popup from the manager on the main dispatcher
     * after 3000 ms.
     */
    private fun dismissDialogPopup() {
        dialog.dismiss()
        CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
            delay(3000L)
            dismissPopup(this@OutreachDialogPopup)
        }
    }

    override val id: String get() {
        return popupId
    }

    private fun setPopupId(id: String) {
        this.popupId = "OutreachDialogPopup_$id"
    }
    override val priority: Int get() {
        return 20
    }

    /**
     * 所需页面层列表
     */
    override val pages: List<String> get() {
        return listOf("HomePageLayer")
    }

    fun showPopup(context: LifecycleBinder) {
        show(context)
    }

    /**
     * Returns a fresh instance with no message; withMessage must be called on it before show,
     * since message is lateinit.
     */
    override fun newInstance(): PopupTask<Unit> {
        return OutreachDialogPopup()
    }

    /**
     * Primary fills the primary slot and every other type fills the secondary slot, so a later
     * button of the same kind overwrites an earlier one. For example, two Primary buttons leave
     * the second one's text and no secondary action. Titles are non-empty here because withMessage
     * filtered them.
     */
    private fun observeButtons() {
        AsyncTaskRunner.withList(buttons) { buttons ->
            this.title = message.title
            // Only the first app content entry is shown; a missing body or list gives an empty
            // string.
            this.bodyText = message.body?.appContents?.getOrNull(0).orEmpty()
            buttons.forEach { button ->
                val action: () -> Boolean = { onButtonClicked(button) }
                when (button.type) {
                    ButtonType.Primary -> {
                        this.primaryActionText = button.title!!
                        this.primaryAction = action
                    }
                    else -> {
                        this.secondaryActionText = button.title!!
                        this.secondaryAction = action
                    }
                }
            }
        }
    }

    /**
     * Always returns true; the route is opened only when the button has a url, and the report
     * callback runs after both.
     */
    private fun onButtonClicked(button: PopupButton): Boolean {
        dismissDialogPopup()
        button.url?.let { RouteNavigator.open(it) }
        reportCallback?.invoke(message, button)
        return true
    }

    override fun show(context: LifecycleBinder) {
        // Returns without showing anything if the host is not a FragmentActivity.
        val activity = context.activity as? FragmentActivity ?: return
        // The fields are read when this block runs, so configuration must be finished by the time
        // the activity resumes.
        activity.lifecycleScope.launchWhenResumed {
            dialog = PulseAlertDialog.Companion.create(
                this@OutreachDialogPopup.title,
                bodyText,
                primaryActionText,
                secondaryActionText,
                primaryAction,
                secondaryAction,
                false,
                0
            )
            dialog.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Failures while releasing the popup are ignored.
                        runCatching {
                            dismissPopup(this@OutreachDialogPopup)
                        }
                    } else if (event == Lifecycle.Event.ON_CREATE) {
                        // Exposure is reported on the IO dispatcher when the dialog is created;
                        // runCatching swallows any failure in the domain lookup, client creation
                        // or request.
                        CoroutineScope(ExecutorDispatchers.getIoDispatcher()).launch {
                            runCatching {
                                val domain = ServiceRegistry.first(
                                    DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                                ).getDomain()
                                val client = ApiClientFactory
                                    .create("https://$domain/", ClientApiClient::class.java)
                                NetworkUtils.await(
                                    client.reportExposure(
                                        ClientApiClient.ReportExposureRequest(
                                            message.id,
                                            ChannelType.APP_POPUP
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            })
            dialog.show(activity.supportFragmentManager, "OutreachDialogPopup")
        }
    }

    fun withMessage(message: PopupMessage): OutreachDialogPopup {
        this.message = message
        setPopupId(message.id)
        // Drops buttons with null or empty titles and keeps at most two; for three buttons of
        // which one is untitled, two remain, and a missing body leaves buttons null.
        buttons = message.body?.buttons?.filterNot { it.title.isNullOrEmpty() }?.let { filtered ->
            filtered.take(min(2, message.body?.buttons?.filter { !it.title.isNullOrEmpty() }?.size ?: 0))
        }
        observeButtons()
        return this
    }

    /**
     * Stored here and invoked with the message and the clicked button after each click.
     */
    fun withReportCallback(reportCallback: (PopupMessage, PopupButton) -> Unit): OutreachDialogPopup {
        this.reportCallback = reportCallback
        return this
    }
}
