/*
 * Turns incoming chat messages into local notifications and also offers a direct notification
 * entry point. onLocalPush uses foreground state, the in-app intercept setting and the selected
 * main tab to choose between only reporting events and pushing. The push path needs a connected
 * websocket and an open window from checkIMPushSettings. It then filters by current operator,
 * sorts by creation time and passes the list to the private sendIMPush, which gates each message
 * through pushOpen and posts it from its own main-dispatcher coroutine.
 */
package com.selralin.seller.business.chatting.pigeon.component

import android.net.Uri
import analytics.events.EventBuilder
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.operator.OperatorManager
import app.res.StringResources
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.component.api.LocalPushComponentApi
import com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting
import executor.ExecutorDispatchers
import im.message.MessageExtra
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import main.tab.MainTabService as IMainTabService
import main.tab.TabSelector
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.activity.ActivityTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.util7.appendQuery as plus
import app.push5.IPushService
import app.push.im.ImPushGateway as IIMPushService
import app.update3.UpgradePromptStore as IPushSwitchService
import chat3.Message2
import java.util.Calendar

@ComponentApi(LocalPushComponentApi::class)
class LocalPushComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(),
    LocalPushComponentApi, IIMPushService {
    /**
     * Websocket component from the same pigeon container; onLocalPush only pushes while this
     * reports a connection.
     */
    private val wsManagerComponentApi: WSManagerComponentApi by ComponentDelegate(
        gecPigeon,
        WSManagerComponentApi::class
    )

    /**
     * System scene and card messages get the localized default text; other messages use their raw
     * content, and a null or empty value makes sendIMPush skip the message.
     */
    private fun getPushContent(message: Message2): String? {
        if (isSysMsgScene(message) || isCardMsg(message)) {
            return ServiceRegistry.first(IAppContextProvider::class.java).context.getString(StringResources.im_push_default_text)
        }
        return message.content
    }

    /**
     * System scene messages are titled with the buyer stored under a:im_buyer_id, using an empty
     * id when it is missing or not a String, and fall back to the default text. Other messages use
     * the sender's screen name, and a null there drops the push.
     */
    private fun getPushTitle(message: Message2): String? {
        return if (isSysMsgScene(message)) {
            val userInfo = ServiceRegistry.first(IPigeonInfoService::class.java, PIGEON_INFO_SERVICE).getUserInfo((message.extras["a:im_buyer_id"] as? String).orEmpty())
            userInfo?.screenName ?: ServiceRegistry.first(IAppContextProvider::class.java).context.getString(StringResources.im_push_default_text)
        } else {
            val userInfo = ServiceRegistry.first(IPigeonInfoService::class.java, PIGEON_INFO_SERVICE)
                .getUserInfo(message.sender)
            userInfo?.screenName
        }
    }

    private fun isCardMsg(message: Message2): Boolean {
        // A missing or non-String type becomes "unknow", which never equals "card", so only type
        // 10000 messages tagged card match.
        val type = (message.extras["type"] as? String) ?: "unknow"
        return message.type == 10000 && type == "card"
    }

    /**
     * Callers that already parsed MessageExtra pass it in to avoid a second fromMap; sender role 3
     * and sys_msg_scene equal to "1" are both required.
     */
    private fun isSysMsgScene(message: Message2, messageExtra: MessageExtra? = null): Boolean {
        val messageExtra = messageExtra ?: MessageExtra.fromMap(message.extras)
        if (messageExtra.senderRole != 3) {
            return false
        }
        if (message.extras[EXT_KEY_SYS_MSG_SCENE] != EXT_VALUE_SYS_MSG_SCENE_ENABLE) {
            return false
        }
        return true
    }

    /**
     * Role 1 senders always pass; other roles pass only in the system scene, which is also logged
     * and reported. The return inside the inline runCatching leaves pushOpen directly, and a
     * thrown error is reported and counts as closed.
     */
    private fun pushOpen(message: Message2): Boolean = runCatching {
        val messageExtra = MessageExtra.fromMap(message.extras)
        if (messageExtra.senderRole != 1) {
            if (!isSysMsgScene(message, messageExtra)) {
                return false
            }
            CompatHelper.logPlain(
                TAG,
                "receive sys_msg_scene message",
            )

            EventBuilder("rd_im_sys_msg_scene").put {
                params["conversationId"] = message.conversationId
                params["msgId"] = message.serverId
                params["msgType"] = message.extras["type"] ?: ""
            }.report()
        }

        true
    }.getOrElse {
        Ensure.reportThrowable(it)
        false
    }

    /**
     * True only when prompts are allowed and the current time of day lies inside the stored range,
     * both ends inclusive; at 14:30 the value is 14*3600+30*60 = 52200. Any exception is reported
     * and yields false.
     */
    override fun checkIMPushSettings(): Boolean {
        return runCatching {
            if (ServiceRegistry.first(IPushSwitchService::class.java, PUSH_SWITCH_SERVICE).isPromptAllowed()) {
                val beginPushTime = ServiceRegistry.first(IPushSwitchService::class.java, PUSH_SWITCH_SERVICE).getLastPromptTime()
                val endPushTime = ServiceRegistry.first(IPushSwitchService::class.java, PUSH_SWITCH_SERVICE).getPromptIntervalMillis()
                // 当天已过的秒数
                val currentTime = Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 3600 + Calendar.getInstance()[Calendar.MINUTE] * 60L

                return (currentTime >= beginPushTime && currentTime <= endPushTime)
            } else {
                return false
            }
        }.onFailure {
            Ensure.reportThrowable(it)
        }.getOrDefault(false)
    }

    private fun sendIMPush(msg: List<Message2>) {
        msg.forEach { message ->
            if (!pushOpen(message)) return@forEach
            // One coroutine per message, so a failure or skip affects only that message and the
            // loop does not wait for posting.
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                runCatching {
                    val pushTitle = getPushTitle(message)
                    val pushContent = getPushContent(message)
                    if (pushTitle.isNullOrEmpty() || pushContent.isNullOrEmpty()) return@launch
                    val path = "ttseller://im/chat"
                    // The chat deep link carries conversation_id and message_id so that tapping
                    // the notification opens this message.
                    val defaultUri = Uri.parse(path)
                        .plus("conversation_id", message.conversationId)
                        .plus("message_id", message.serverId.toString())
                    // The notification id comes from the clock at send time, not from the message.
                    ServiceRegistry.first(IPushService::class.java, PUSH_SERVICE).sendPush(
                        title = pushTitle,
                        content = pushContent,
                        schema = defaultUri.toString(),
                        notificationId = System.currentTimeMillis().toInt(),
                        notificationChannel = "IM_PUSH",
                        null,
                        true,
                    )
                }.onFailure {
                    Ensure.reportThrowable(it)
                }
            }
        }
    }

    override fun onLocalPush(msg: List<Message2?>?) {
        val isForeground = ActivityTracker.isAppForeground()

        val isPigeonInterceptIMNoticeSwitchOpen = InAppPushConfigABSetting.isEnabled()
        val inImSafetyTab = ActivityTracker.topActivity() is TabSelector && ServiceRegistry.first(
            IMainTabService::class.java, MAIN_TAB_SERVICE
        ).selectedTabFlow.value == "im"
        // This branch applies when the app is in the background, or when the intercept switch is
        // on and the user is not on the im tab of a TabSelector activity. If the push window is
        // open, it reports one event per list entry, nulls included, and then returns without
        // pushing. Example: foreground with the switch off skips this branch.
        if (!isForeground || (isPigeonInterceptIMNoticeSwitchOpen && !inImSafetyTab)) {
            if (checkIMPushSettings()) {
                msg?.forEach { item ->
                    EventBuilder("rd_im_received_foregound_msg").put {
                        params["page_name"] =
                            ServiceRegistry.first(IMainTabService::class.java, MAIN_TAB_SERVICE).selectedTabFlow.value
                                ?: ""
                        params["type"] = "customer_message"
                    }.report()
                }
            }
            return
        }
        val wsConnected = wsManagerComponentApi.isWsConnected()
        if (!wsConnected) return
        // 长连接已连接&&推送设置打开时，进入推送逻辑
        val pushSettingsOpen = checkIMPushSettings()
        if (!pushSettingsOpen) return

        // Drops nulls and messages for operators other than the current operatorNameState value,
        // then orders the rest by createTime ascending so older messages post first.
        msg?.let { list ->
            val sortedList = list.filterNotNull().filter { it.operatorName == OperatorManager.operatorNameState.value }
                .toMutableList()?.apply {
                    if (size > 1) sortWith(compareBy { it.createTime })
                }
            sortedList?.let { messages ->
                sendIMPush(messages)
            }
        }
    }

    /**
     * Returns false without posting when content is empty, the push window is closed or the app is
     * in the background. True only means the send was scheduled, since failures inside the
     * coroutine are just reported.
     */
    override fun sendIMPush(title: String?, content: String, uri: Uri): Boolean {
        if (content.isEmpty() || !checkIMPushSettings()) return false
        if (!ActivityTracker.isAppForeground()) return false
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            runCatching {
                ServiceRegistry.first(IPushService::class.java, PUSH_SERVICE).sendPush(
                    title = title,
                    content = content,
                    schema = uri.toString(),
                    notificationId = System.currentTimeMillis().toInt(),
                    notificationChannel = "IM_PUSH",
                    null,
                    true,
                )
            }.onFailure {
                Ensure.reportThrowable(it)
            }
        }
        return true
    }

    companion object {
        private const val TAG = "IMPushServiceImpl"

        // 系统会话场景透传标识字段
        private const val EXT_KEY_SYS_MSG_SCENE = "sys_msg_scene"
        private const val EXT_VALUE_SYS_MSG_SCENE_ENABLE = "1"

        /**
         * Registry keys that let ServiceRegistry.first select a specific implementation of each
         * service interface.
         */
        private const val PIGEON_INFO_SERVICE = "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        private const val PUSH_SWITCH_SERVICE = "com/selralin/seller/business/setting/IPushSwitchService"
        private const val PUSH_SERVICE = "com/selralin/seller/business/push/IPushService"
        private const val MAIN_TAB_SERVICE = "com/selralin/seller/business/main/service/IMainTabService"
    }
}
