package com.selralin.seller.business.setting.notification.assem

import android.view.View
import android.widget.CompoundButton
import app.push.ChatPushState
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingNotificationChatpushLayoutBinding
import com.selralin.seller.R
import com.selralin.seller.business.setting.notification.vm.ChatPushVM
import com.selralin.seller.business.setting.notification.vm.PageStateVM
import res.SettingStrings
import result.Result

/**
 * The chat block of the notification page: the switch for chat message notifications and the hours
 * they come in. The block shows once the chat settings are loaded; a failed load is the page's error.
 */
class ChatPushAssem : UISlotAssem() {
    lateinit var binding: SettingNotificationChatpushLayoutBinding

    val vm: ChatPushVM by assemViewModel(ChatPushVM::class)

    private val pageStateVM: PageStateVM by assemViewModel(PageStateVM::class, scope = VMScope.Activity)

    /** Whether the hours shown are the whole day. */
    var isAllDay = true
        private set

    override fun getLayoutId(): Int = R.layout.setting_notification_chatpush_layout

    override fun onViewAttached(view: View) {
        binding = SettingNotificationChatpushLayoutBinding.bind(view)
        view.visibility = View.GONE
        binding.titleView.setText(R.string.setting_chat_push_title)
        binding.bodyView.setText(SettingStrings.notification_time_title)
        // A tap on the hours opens the time picker; what is picked is saved (see TimePickerResultHandler).
        binding.contentLayout.setOnClickListener(ShowTimePickerListener(500L, this))
        pageStateVM.registerPage(hashCode(), LoadDataReference(this))

        vm.selectSubscribe(ChatPushState::data) {
            when (it) {
                is Result.Success -> {
                    val config = it.data
                    setSwitchChecked(config?.appPushSwitch == true)
                    showTime(config?.appPushEffectiveTime?.toLong(), config?.appPushExpiredTime?.toLong())
                    view.visibility = View.VISIBLE
                    pageStateVM.activatePage(hashCode())
                }
                is Result.Error -> pageStateVM.showError(it.exception, it.code, it.message)
                else -> {}
            }
        }
        // A failed change puts the switch back (currentSwitch is then the value before the tap).
        vm.selectSubscribe(ChatPushState::currentSwitch) {
            if (it != null) setSwitchChecked(it)
        }
        vm.selectSubscribe(ChatPushState::appPushEffectiveTime, ChatPushState::appPushExpiredTime) { start, end ->
            if (start != null || end != null) showTime(start, end)
        }
    }

    fun loadData() {
        vm.loadData()
    }

    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        vm.setSellerCustomerServiceConfig(isChecked)
    }

    private fun setSwitchChecked(isChecked: Boolean) {
        binding.primarySwitch.setOnCheckedChangeListener(null)
        binding.primarySwitch.isChecked = isChecked
        binding.primarySwitch.setOnCheckedChangeListener(this::onSwitchChanged)
    }

    /**
     * The hours as start-end (seconds of the day), or all day when they span the whole day or are
     * unset; the picker opens on the hours shown.
     */
    private fun showTime(start: Long?, end: Long?) {
        isAllDay = (start ?: 0L) == 0L && (end == null || end >= 86340L)
        if (!isAllDay) {
            defaultStartTime = start ?: 0L
            defaultEndTime = end ?: 86400L
        }
        binding.footerView.text = if (isAllDay) {
            context.getString(SettingStrings.all_day)
        } else {
            formatTime(defaultStartTime) + "-" + formatTime(defaultEndTime)
        }
    }

    /** Seconds of the day as HH:mm. */
    fun formatTime(seconds: Long): String = "%02d:%02d".format(seconds / 3600, seconds % 3600 / 60)

    companion object {
        /** The hours the picker starts on when they are not the whole day: the last ones shown. */
        var defaultStartTime = 9 * 3600L
        var defaultEndTime = 18 * 3600L
    }
}
