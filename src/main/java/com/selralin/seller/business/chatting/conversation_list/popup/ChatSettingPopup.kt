package com.selralin.seller.business.chatting.conversation_list.popup

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.res.StringResources
import app.registry.ServiceRegistry
import app.shop.UserContextProvider as IUserContextProvider
import app.ui.lifecycle.LifecycleBinder
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.keva.Keva
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.R
import com.selralin.seller.ViewFactory
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup

/**
 * The chat list's prompt to look at the chat settings, shown once per user: it records that the user
 * saw it (the chat list checks [storageKey] under the user's id), and its confirm opens the chat
 * settings page, business/chatting/setting's ChatSettingActivity.
 */
open class ChatSettingPopup(override val id: String = "ChatSettingPopup", private val key: String = storageKey) : ViewFactory {

    override val priority: Int = 30

    override val pages: List<String> = listOf("MainLayer")

    override fun newInstance(): Popup<Unit> = ChatSettingPopup()

    override fun show(activityContext: LifecycleBinder) {
        val activity = activityContext.activity as? FragmentActivity ?: return
        val userId = ServiceRegistry.getService(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        Keva.getRepo("im_keva_repo").storeBoolean(userId + key, true)
        activity.lifecycleScope.launchWhenResumed {
            val dialog = MuxAlertDialog.createWithCallbacks(
                title = activity.getString(StringResources.chat_setting_title),
                content = activity.getString(R.string.chat_setting_automatic_desc),
                positiveTitle = activity.getString(R.string.confirm),
                negativeTitle = activity.getString(StringResources.cancel),
                positiveCallback = {
                    activity.startActivity(Intent().setClassName(activity, SETTINGS_PAGE))
                    dismissPopup(this@ChatSettingPopup)
                    true
                },
                negativeCallback = {
                    dismissPopup(this@ChatSettingPopup)
                    true
                }
            )
            dialog.show(activity.supportFragmentManager, id)
        }
    }

    companion object {
        /** The per-user flag (after the user's id) that the popup was shown. */
        const val storageKey = "chat_setting_popup_shown"

        private const val SETTINGS_PAGE = "com.selralin.seller.business.chatting.setting.ChatSettingActivity"
    }
}
