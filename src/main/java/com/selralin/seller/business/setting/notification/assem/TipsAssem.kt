/*
 * Shows a tip bar only while notifications are disabled for the app; its link opens the chatting
 * service. The check runs on every ON_RESUME, so coming back from system settings updates the bar
 * at once. It registers with the activity-scoped PageStateVM under its hashCode, with the check as
 * its callback. Every check then calls activatePage with that same key, which ties this slot into
 * the page flow that PageStateAssem starts through resetPages.
 */
package com.selralin.seller.business.setting.notification.assem

import android.annotation.SuppressLint
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import chatting.IChattingService
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingNotificationTipLayoutBinding
import com.selralin.seller.business.setting.notification.vm.PageStateVM
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.resources4.LayoutIds
import res.StringRes
import app.registry.ServiceRegistry
class TipsAssem : UISlotAssem() {

    override fun getLayoutId(): Int = LayoutIds.settingNotificationTipLayout

    private val pageStateVM by assemViewModel(PageStateVM::class, scope = VMScope.Activity)
    private lateinit var binding: SettingNotificationTipLayoutBinding

    @SuppressLint("SetTextI18n")
    override fun onContainerViewReady(view: View) {
        // The observer removes itself on ON_DESTROY, so it does not stay attached to a finished
        // lifecycle.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    checkPushEnableState()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this)
                }
            }
        })
        binding = SettingNotificationTipLayoutBinding.bind(view)
        binding.tipsBar.setContent(
            context?.getString(StringRes.notificationTipText).orEmpty(),
            linkText = context?.getString(StringRes.notificationTipButton),
            onClickListener = {
                openChatting()
            }
        )
        // hashCode is the page key here, and activatePage must get the same key.
        pageStateVM.registerPage(hashCode()) {
            checkPushEnableState()
        }
    }

    private fun checkPushEnableState() {
        // Without a context, notifications count as enabled, so the tip stays hidden.
        val isNotificationEnabled = context?.let { context ->
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } ?: true
        // For example, if notifications are turned off, isNotificationEnabled is false and the tip
        // becomes visible.
        containerView.isVisible = !isNotificationEnabled
        // This runs after every check, including those started by ON_RESUME, not only after the
        // view model's callback.
        pageStateVM.activatePage(hashCode())
    }

    private fun openChatting() {
        ServiceRegistry.first(IChattingService::class.java, "com/selralin/seller/business/chatting/IChattingService")
            .initialize(context)
    }
}
