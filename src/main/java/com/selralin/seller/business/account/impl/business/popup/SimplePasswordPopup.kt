/*
 * Defines a popup factory that shows a password reminder dialog when the popup manager calls show.
 * showPopup waits until the host FragmentActivity is resumed, then builds a MuxAlertDialog with a
 * title, a message, a cover image and two buttons, and shows it with the popup id as fragment tag.
 * An observer on the dialog's lifecycle reports to the popup manager when the dialog is destroyed.
 * Once the dialog is created, the observer also subscribes it to PasswordPopupDismissEvent on the
 * application-scope event bus so that it can close itself.
 */
package com.selralin.seller.business.account.impl.business.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory

import events.PasswordPopupDismissEvent
import app.registry.ServiceRegistry
import app.resources.IdRes2
import app.resources.ResourceIds
import app.ui.lifecycle.LifecycleBinder

import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup

import kotlinx.coroutines.Dispatchers

import com.selralin.seller.business.account.service.IAccountService as AccountService

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
class SimplePasswordPopup : ViewFactory {
    override val id: String
        get() = "SimplePasswordPopup"

    override val priority: Int
        get() = 20

    override val pages: List<String> = listOf("MainLayer")

    /**
     * If the binder's activity is not a FragmentActivity, nothing happens, because the dialog
     * needs its supportFragmentManager; launchWhenResumed holds the block until the activity
     * reaches the resumed state.
     */
    fun showPopup(context: LifecycleBinder) {
        (context.activity as? FragmentActivity)?.let { activity: FragmentActivity ->

            activity.lifecycleScope.launchWhenResumed {

                val title = activity.getString(
                    ResourceIds.simplePasswordTitle)
                val content =
                    activity.getString(
                        ResourceIds.simplePasswordMessage)
                // The cover URI is built from the app-context resources rather than from the
                // activity's.
                val imageUri =
                    MuxAlertDialog.getResourceUri(
                        ServiceRegistry.get(
                            AppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).context.resources,
                        IdRes2.simplePasswordCover)

                // The highlighted button opens the change-password flow with the current account's
                // mobile and email, which are null when getOrNull finds no service or account; the
                // other button asks the popup manager to dismiss this popup.
                val dialog = MuxAlertDialog(
                    title = title,
                    content = content,
                    coverUri = imageUri,
                    actionButtonModels = listOf(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(
                                ResourceIds.simplePasswordAction),
                            callback = {
                                val account = ServiceRegistry.getOrNull(
                                    AccountService::class.java,
                                    "com/selralin/seller/business/account/service/IAccountService"
                                )?.getCurrentAccount()
                                val mobile = account?.mobile
                                val email = account?.email
                                ServiceRegistry.get(
                                    AccountService::class.java,
                                    "com/selralin/seller/business/account/service/IAccountService"
                                )
                                    .openChangePassword(activity, mobile, email)
                                false
                            },
                            isHighlight = true
                        ),
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(ResourceIds.simplePasswordDismiss), callback = {
                                dismissPopup(this@SimplePasswordPopup)
                                true
                            }
                        )
                    )
                )

                // Observes the dialog's own lifecycle, so the subscription and the dismissal
                // report follow that dialog instance.
                dialog.lifecycle.addObserver(object : LifecycleEventObserver{
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        when(event){
                            // When the dialog is destroyed, for whatever reason, the popup manager
                            // is told this popup is gone.
                            Lifecycle.Event.ON_DESTROY -> dismissPopup(this@SimplePasswordPopup)
                            Lifecycle.Event.ON_CREATE -> {
                                // The subscription is bound to the dialog as lifecycle owner, is
                                // active from STARTED and delivers on Main.immediate, so an event
                                // received while the dialog is live closes it.
                                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                                    .observeEvent(
                                        source,
                                        PasswordPopupDismissEvent::class.java.name,
                                        Lifecycle.State.STARTED,
                                        Dispatchers.Main.immediate,
                                        false
                                    ) { _: PasswordPopupDismissEvent ->
                                        source.lifecycleScope.launchWhenResumed {
                                            // Waits until the dialog is resumed; allowing state
                                            // loss lets the dismissal go through even after the
                                            // host's state has been saved.
                                            dialog.dismissAllowingStateLoss()
                                        }
                                    }
                            }
                            else -> Unit
                        }
                    }
                })

                // The popup id doubles as the fragment tag.
                dialog.show(activity.supportFragmentManager, id)
            }
        }
    }

    /**
     * The popup manager's entry point delegates to showPopup.
     */
    override fun show(context: LifecycleBinder) = showPopup(context)

    /**
     * Each call returns a new factory instance.
     */
    override fun newInstance(): Popup<Unit> = SimplePasswordPopup()
}
