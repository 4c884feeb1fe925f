/*
 * Builds a settings panel of push notification switches grouped under category headers, and keeps
 * it in step with two view models. The assem registers with the activity-scoped PageStateVM, whose
 * callback calls loadData on AppPushVM. The data result either rebuilds the switch views or
 * reports an error or loading state back to PageStateVM. Toggling a switch sends an update through
 * AppPushVM, sometimes after a confirm dialog. The switchState and status results then drive click
 * tracking, switch rollback and the loading dialog.
 */
package com.selralin.seller.business.setting.notification.assem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.push.AppPushState
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import client.UserCtrlCfg
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingNotificationApppushItemBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingNotificationApppushItemItemBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.setting.notification.NotificationActivity
import com.selralin.seller.business.setting.notification.vm.AppPushVM
import com.selralin.seller.business.setting.notification.vm.PageStateVM
import mv1.PushEvent
import result.Result
import app.resources4.LayoutIds
import res.StringRes
import status.StateHolder
import app.toast.MuxToast
import analytics.events.onShowEvent
import analytics.events.trackEvent
import com.selralin.seller.business.setting.notification.PageValue

class AppPushAssem : UISlotAssem() {
    /**
     * Created only when context is non-null, so every use goes through a safe call; the status
     * subscription shows and dismisses it.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    private val appPushVM: AppPushVM by assemViewModel(AppPushVM::class)

    /**
     * This view model is shared across the activity; this assem's hashCode() is the key it passes
     * to registerPage and activatePage.
     */
    private val pageStateVM: PageStateVM by
        assemViewModel(PageStateVM::class, scope = VMScope.Activity)
    /**
     * Holds the switches of the latest bindData run, in build order; each tag is its UserCtrlCfg,
     * which lets a switchState result be matched back to its view.
     */
    private val switchList = mutableListOf<SwitchCompat>()

    /**
     * The view is hidden and the page registered before subscribing, so the container stays GONE
     * until a non-empty Success makes it visible.
     */
    override fun onViewAttached(view: View) {
        setupLoadingView(view)
        subscribeViewModels()
    }

    private fun subscribeViewModels() {
        appPushVM.selectSubscribe(AppPushState::data) {
            when (it) {
                is Result.Success -> {
                    if (it.data.isEmpty()) {
                        // An empty list is reported through showError with code -100 instead of
                        // drawing an empty panel.
                        pageStateVM.showError(code = -100)
                        return@selectSubscribe
                    }
                    bindData(it.data)
                    containerView.visibility = View.VISIBLE
                    pageStateVM.activatePage(hashCode())
                    // After a successful build, a PushEvent is posted on the application-scoped
                    // event bus, keyed by the event class name.
                    val event = PushEvent()
                    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                        .postEvent(PushEvent::class.java.name, event, 0L)
                }
                is Result.Error -> {
                    pageStateVM.showError(it.exception, it.code, it.message)
                }
                is Result.Failure -> {
                    // A Failure result puts the page back into loading state rather than showing
                    // an error.
                    pageStateVM.markLoading()
                }
                null -> {}
            }
        }

        appPushVM.selectSubscribe(AppPushState::switchState) {
            // Null results, and results whose state is not PageValue.Success, are ignored.
            if (it == null || it.state !is PageValue.Success) return@selectSubscribe
            // it.originSwitch is the value before the tap; on success the logged state is its
            // inverse, on failure the value itself.
            val status = if (it.isSuccess) !it.originSwitch else it.originSwitch
            // The first switch whose config type matches is used; if none matches, both tracking
            // and rollback are skipped.
            val switchView = switchList.firstOrNull { switch ->
                val data = switch.tag as UserCtrlCfg
                data.msgCategoryType == it.itemType
            }
            if (switchView != null) {
                switchView.trackEvent("button_click") {
                    put("click_for", it.itemType)
                    // Example: originSwitch false with isSuccess true gives status true, so "on"
                    // is logged.
                    put("status", if (status) "on" else "off")
                }
            }
            // A failed update puts the switch back to originSwitch, going through setSwitchChecked
            // so no new request fires.
            if (!it.isSuccess && switchView != null) {
                setSwitchChecked(switchView, it.originSwitch)
            }
        }

        appPushVM.selectSubscribe(AppPushState::status) {
            when (it) {
                // INIT, SUCCESS and FAIL all dismiss the dialog; only FAIL also shows a toast.
                StateHolder.INIT -> {
                    loadingDialog?.dismiss()
                }

                StateHolder.LOADING -> {
                    loadingDialog?.show()
                }

                StateHolder.SUCCESS -> {
                    loadingDialog?.dismiss()
                }

                StateHolder.FAIL -> {
                    loadingDialog?.dismiss()
                    MuxToast.showRes(context, StringRes.requestFailed)
                }
                null -> {}
            }
        }
    }

    private fun setupLoadingView(view: View) {
        view.visibility = View.GONE
        context?.let {
            loadingDialog = MuxLoadingDialog(it)
        }
        // This callback is the only place that calls loadData.
        pageStateVM.registerPage(hashCode()) {
            loadData()
        }
    }

    private fun loadData() {
        // Passes 2L, the same value bindData uses to filter channelType.
        appPushVM.loadData(listOf(2L))
    }

    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        // Turning a switch off asks for confirmation only once
        if (NotificationActivity.isShowTurnOffDialog || isChecked) {
            val config = button.tag as UserCtrlCfg
            appPushVM.updateSwitchState(config, isChecked)
        } else {
            // The switch already shows off while this dialog is open. Confirm sends the update
            // with isChecked false, and cancel flips the switch back without firing a new request.
            MuxAlertDialog(
                title = context?.getString(StringRes.turnOffTitle),
                content = context?.getString(StringRes.turnOffMessage),
                actionButtonModels = listOf(
                    ActionButtonModel.SimpleActionButtonModel(
                        context?.getString(StringRes.turnOffConfirm) ?: "",
                        callback = {
                            appPushVM.updateSwitchState(button.tag as UserCtrlCfg, isChecked)
                            return@SimpleActionButtonModel true
                        },
                        true
                    ),
                    ActionButtonModel.SimpleActionButtonModel(
                        context?.getString(StringRes.cancel) ?: "",
                        callback = {
                            setSwitchChecked(button, !button.isChecked)
                            return@SimpleActionButtonModel true
                        },
                        false
                    )
                )
            ).show(activity?.supportFragmentManager ?: return, "AppPush")
            // Set only after show succeeds, because a null activity returns first. A later
            // turn-off then skips the dialog even if this one was cancelled.
            NotificationActivity.isShowTurnOffDialog = true
        }
    }

    private fun setSwitchChecked(button: CompoundButton, isChecked: Boolean) {
        // Detaching the listener keeps this programmatic change from reaching onSwitchChanged and
        // sending a request; the listener is then reattached.
        button.setOnCheckedChangeListener(null)
        button.isChecked = isChecked
        button.setOnCheckedChangeListener { button, isChecked ->
            onSwitchChanged(button, isChecked)
        }
    }

    private fun bindData(data: List<UserCtrlCfg>) {
        // Only configs with channelType 2 are shown; those with no parent type become headers and
        // the rest are grouped under the header whose msgCategoryType they name.
        val categories = data.filter { it.channelType == 2L }
        val top = categories.filter { it.msgCategoryParentType == null }
        // Example: if config A has no parent, its children are all configs whose
        // msgCategoryParentType equals A's msgCategoryType. A config whose parent type matches no
        // top-level config is not shown.
        val map = top.associateWith { parent ->
            categories.filter {
                it.msgCategoryParentType == parent.msgCategoryType
            }
        }
        val rootView = containerView as ViewGroup
        // With no headers, the old views and switchList are kept as they are.
        if (map.isNotEmpty()) {
            rootView.removeAllViews()
            switchList.clear()
        }

        for (entry in map.entries) {
            val headerVBinding =
                SettingNotificationApppushItemBinding.inflate(LayoutInflater.from(context), rootView, false)
            headerVBinding.textView.text = entry.key.msgCategoryName
            for (config in entry.value) {
                val vBinding =
                    SettingNotificationApppushItemItemBinding.inflate(LayoutInflater.from(context), headerVBinding.formGroup, false)
                switchList.add(vBinding.itemSwitch)
                vBinding.textView.text = config.msgCategoryName
                // A null ctrlSwitch shows as off.
                vBinding.itemSwitch.isChecked = config.ctrlSwitch == true
                vBinding.itemSwitch.tag = config
                // The listener is attached after isChecked is set, so binding the view does not
                // send updates.
                vBinding.itemSwitch.setOnCheckedChangeListener(this::onSwitchChanged)
                // Registers impression tracking for each switch, tagged with the chat_notification
                // module name.
                vBinding.itemSwitch.onShowEvent("switch") {
                    put("module_name", "chat_notification")
                }
                headerVBinding.formGroup.addView(vBinding.root)
            }
            rootView.addView(headerVBinding.root)
        }
    }

    override fun getLayoutId(): Int {
        // UISlotAssem inflates this layout; its root becomes containerView, which bindData fills.
        return LayoutIds.appPushLayout
    }

    companion object
}
