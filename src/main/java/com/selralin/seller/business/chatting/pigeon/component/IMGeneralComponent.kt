/*
 * Handles two pigeon events for IM. When conversations finish initialising, it passes the current
 * user id to the DAO manager on the IO dispatcher. After a send, it reads the risk check code and
 * extra message from the message's local extras and decodes the message for code "3". It then logs
 * the result and reports it as an event.
 */
package com.selralin.seller.business.chatting.pigeon.component

import android.util.Base64
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import chat3.Message2 as Message
import app.diagnostics.Ensure
import chat3.MessageMetrics
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import executor.ExecutorDispatchers
import app.state4.UiStateStore as IIMAuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pigeon.switchflow.PigeonHolder

class IMGeneralComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol() {
    private val IM_AUTH_TAG = "IMAuthService"

    /**
     * A false hasInit does nothing.
     */
    override fun onPigeonConversationInitEvent(hasInit: Boolean) {
        if (hasInit) {
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                // A userId that does not parse as a Long becomes 0. For example, "12345" gives
                // 12345 and "" gives 0.
                gecPigeon.imDaoManager.onUserChanged(ServiceRegistry.first(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").observeSettings().value.userId.toLongOrNull() ?: 0)
            }
        }
    }

    override fun onSendMessageEvent(statusCode: Int, message: Message?, metrics: MessageMetrics?) {
        message?.let {
            val localExtras = message.localExtras
            // A missing, empty or "0" code returns with nothing logged or reported. For example,
            // "0" stops here and "3" goes on.
            val checkCode = localExtras["s:send_response_check_code"]?.takeIf { it.isNotEmpty() && it != "0" } ?: return
            var extraMessage: String = localExtras["s:send_response_extra_msg"] ?: ""
            // Check code "3" carries its extra message as URL-safe Base64
            if (checkCode == "3" && extraMessage.isNotEmpty()) {
                try {
                    val decoded = Base64.decode(extraMessage, Base64.URL_SAFE)
                    extraMessage = String(decoded, Charsets.UTF_8)
                } catch (e: Exception) {
                    CompatHelper.logDebug(IM_AUTH_TAG, e.toString())
                    Ensure.reportThrowable(e)
                }
            }
            // The message text is reported as the risk uuid.
            val uuid = it.text
            CompatHelper.logPlain(IM_AUTH_TAG, "receive risk uuid = $uuid, extraMsg = $extraMessage, checkCode = $checkCode")
            PigeonHolder.pigeonDepend.getCommonConfig().reportEvent("rd_im_send_risk_message") {
                put("send_response_check_code", checkCode)
                put("send_response_extra_msg", extraMessage)
                put("uuid", uuid)
            }
        }
    }
}
