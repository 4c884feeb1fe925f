/*
 * Keeps chat settings in step with the login state for as long as this Assem lives, and queues one
 * settings popup. onPrepare starts a job that collects the auth status flow on the IO dispatcher.
 * On logout the job resets ChatSettingManager. On login it loads the shop and customer-service
 * config, requests the category tree when recommended answers are enabled, and passes the app push
 * switch to the push-switch service. onAfterCreate refreshes the Pigeon auth info and checks
 * popups, and onAfterDestroy cancels the job.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import android.text.TextUtils
import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.login2.AuthInfoManager as IAuthInfoManager
import app.chat.setting.CategoryTreeManager
import app.chat.setting.ChatSettingManager
import com.bytedance.assem.arch.core.Assem
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.selralin.seller.addPopupIfAbsent
import com.selralin.seller.business.chatting.conversation_list.container.ConversationOperatorViewModel
import com.selralin.seller.business.chatting.conversation_list.popup.ChatSettingPopup
import com.selralin.seller.business.chatting.conversation_list.popup.ChatbotSettingPopup
import com.selralin.seller.createPopupById
import app.compat.CompatHelper
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import pigeon.switchflow.PigeonHolder as PigeonHost
import app.update3.UpgradePromptStore as IPushSwitchService

class ChatBusinessLogicAssem : Assem() {
    //region view model
    private val viewModel by assemViewModel<ConversationOperatorViewModel>()
    //endregion
    //region components
    private val loginStateApi by ComponentDelegate(PigeonHost.getPigeon(), PigeonIMLoginStateComponentApi::class)
    /**
     * Holds the collector started in onPrepare; null before that and after destroy.
     */
    private var authStatusJob: Job? = null
    //endregion
    //region popups
    private var popupsChecked = false //检查过一次就不用再检查
    private fun showPendingPopups() {
        // Popups are checked at most once per instance; the flag is set only after a non-empty
        // user id is found, so a call without one leaves the check open for a later call.
        if (popupsChecked) {
            return
        }
        val userId = ServiceRegistry.getService(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId

        if (TextUtils.isEmpty(userId)) {
            return
        }
        popupsChecked = true
        // Only one settings popup is added: when isShown() is true the chatbot popup is queued and
        // the chat setting popup is skipped.
        if (ChatbotSettingPopup.isShown()) { //每次最多只加入一个设置弹窗
            createPopupById("ChatbotSettingPopup").addPopupIfAbsent()
        } else {
            // The stored flag is keyed per user as user id followed by storageKey, so each account
            // has its own flag.
            val key = userId + ChatSettingPopup.storageKey
            val showed = viewModel.kevaRepo.getBoolean(key, false)
            if (!showed) {
                createPopupById("ChatSettingPopup").addPopupIfAbsent()
            }
        }
    }
    //endregion
    override fun onPrepare() {
        super.onPrepare()

        // Cancels any earlier collector so a repeated onPrepare does not leave two collecting at
        // once.
        authStatusJob?.cancel()
        // The scope is not tied to the lifecycle, so only cancelling this job stops collection.
        authStatusJob = CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            ServiceRegistry.getService(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.collect {
                if (!it.hasLogin) {
                    ChatSettingManager.reset()
                } else {
                    val chatRecommendResp = ChatSettingManager.getShopAndCustomerServiceConfig()
                    if (ChatSettingManager.isRecommendedAnswerEnabled) {
                        CategoryTreeManager.requestCategoryTree()
                    }

                    // With a non-zero code the config is ignored and the prompt setting is left
                    // unchanged.
                    val pushServiceInfo = if (chatRecommendResp.code == 0) {
                        chatRecommendResp.data?.customerServiceConfig
                    } else {
                        null
                    }
                    pushServiceInfo?.let {
                        // The nullable switch is compared to true, so null and false both give
                        // false.
                        val promptAllowed = it.appPushSwitch == true
                        ServiceRegistry.getService(
                            IPushSwitchService::class.java,
                            "com/selralin/seller/business/setting/IPushSwitchService"
                        ).setPromptAllowed(promptAllowed)
                    }
                }
            }
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        loginStateApi.refreshPigeonAuthInfo()
        // Errors while checking popups are logged and swallowed so creation continues.
        try {
            showPendingPopups()
        } catch (e: Throwable) {
            CompatHelper.logPlain("ChatSettingPopup", "throwable $e")
        }
    }

    override fun onAfterDestroy() {
        authStatusJob?.cancel()
        authStatusJob = null
        super.onAfterDestroy()
    }
}
