/*
 * Receives card-selection events from JS through StickyEventBus, checks that each one belongs to
 * this page's ConversationDetailViewModel, and turns its items into order, product or card
 * messages. Subscriptions open in onPrepare under the view model's instanceId and close in
 * flushSynchronously. onEvent validates the payload in a fixed order, then calls sendMessages.
 * Every outcome past the null-params check is reported as a single rd_js_send_message analytics
 * event through callOnSuccess or callOnFailure.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.tool

import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import analytics.events.EventBuilder
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import com.bytedance.assem.arch.core.Assem
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import app.diagnostics.Ensure
import json.GsonProvider
import json.JsonUtils
import logging.Logger2 as Logger
import dalnelio.BridgeArray as JsArray

class JsCardAssem : Assem(), JsEventListener {
    companion object {
        const val TAG = "JsCardAssem"
        /**
         * This is the analytics event that reports every outcome; its "code" param is 1 on success
         * and 0 on failure.
         */
        private const val JS_SEND_MESSAGE_EVENT = "rd_js_send_message"

        const val EVENT_ID_SELECT_ORDER_CARD = "ec_order_select_order"

        const val EVENT_ID_SELECT_PRODUCT_CARD = "ec_product_select_product"

        const val EVENT_ORDER_CARD = "order_card"

        const val EVENT_GOODS_CARD = "goods_card"

        const val EVENT_ID_SELECT_CARD = "ec_select_card"

        const val EVENT_CARD = "card"
    }

    /**
     * The view model is scoped to the activity. Its instanceId is the key for both subscribing and
     * matching the "identifier" in incoming events.
     */
    private val messageVMLazy = assemViewModel<ConversationDetailViewModel>(scope = VMScope.Activity)
    private val messageVM by messageVMLazy

    /**
     * Failure reports carry code 0 plus a readable msg, so that the JS side and the analytics can
     * see why nothing was sent.
     */
    private fun callOnFailure(eventName: String, msg: String, conversationId: String) {
        Logger.d(TAG, "callOnFailure eventName = $eventName, conversationId = $conversationId, msg = $msg")
        EventBuilder(JS_SEND_MESSAGE_EVENT)
            .param("event_name", eventName)
            .param("code", 0)
            .param("msg", msg)
            .param("conversation_id", conversationId)
            .send()
    }

    /**
     * Success reports carry code 1 and no msg.
     */
    private fun callOnSuccess(eventName: String, conversationId: String) {
        Logger.i(TAG, "callOnSuccess eventName = $eventName, conversationId = $conversationId")
        EventBuilder(JS_SEND_MESSAGE_EVENT)
            .param("event_name", eventName)
            .param("code", 1)
            .param("conversation_id", conversationId)
            .send()
    }

    /**
     * The same msgType applies to every item in the array. Null entries are skipped. Exceptions
     * from getString or getInt are not caught here, so they propagate to the runCatching in
     * onEvent.
     */
    private fun sendMessages(itemArray: JsArray, msgType: String) {
        val size = itemArray.size()
        repeat(size) { index ->
            val item = itemArray.getMap(index) ?: return@repeat
            when (msgType) {
                EVENT_ORDER_CARD -> {
                    val orderId = item.getString("orderId")
                    // An empty id triggers ensureNotReachHere for that item only; the loop goes on
                    // with the remaining items.
                    if (orderId.isNotEmpty()) {
                        messageVM.sendOrderMessage(orderId)
                    } else {
                        Ensure.ensureNotReachHere("JsCardAssem orderId is empty, json = $item")
                    }
                }

                EVENT_GOODS_CARD -> {
                    val productId = item.getString("productId")
                    if (productId.isNotEmpty()) {
                        messageVM.sendProductMessage(productId)
                    } else {
                        Ensure.ensureNotReachHere("JsCardAssem productId is empty, json = $item")
                    }
                }

                EVENT_CARD -> {
                    // The subtype is sent as text, for example 3 becomes "3". The third argument
                    // is always null here.
                    val cardSubType = item.getInt("cardSubType")
                    val cardParams = item.getString("cardParams")
                    if (cardParams.isNotEmpty()) {
                        messageVM.sendCardWithParams(cardSubType.toString(), cardParams, null)
                    } else {
                        Ensure.ensureNotReachHere("JsCardAssem card is empty, json = $item")
                    }
                }

                else -> Logger.e("JsCardAssem", "unSupport messageType = $msgType")
            }
        }
    }

    override fun onPrepare() {
        super.onPrepare()
        // Subscribing here is the first access to messageVM, which ties all three event ids to
        // this view model's instanceId.
        StickyEventBus.subscribeToContainer(EVENT_ID_SELECT_ORDER_CARD, this, messageVM.instanceId)
        StickyEventBus.subscribeToContainer(EVENT_ID_SELECT_PRODUCT_CARD, this, messageVM.instanceId)
        StickyEventBus.subscribeToContainer(EVENT_ID_SELECT_CARD, this, messageVM.instanceId)
    }

    override fun flushSynchronously() {
        super.flushSynchronously()
        // The unsubscribe calls mirror the three subscriptions in onPrepare. Any new event id must
        // be added in both places, or the listener stays registered.
        StickyEventBus.unsubscribe(EVENT_ID_SELECT_ORDER_CARD, this)
        StickyEventBus.unsubscribe(EVENT_ID_SELECT_PRODUCT_CARD, this)
        StickyEventBus.unsubscribe(EVENT_ID_SELECT_CARD, this)
    }

    /**
     * Checks run in this order: null params makes it return silently with no report; then an
     * unknown event, an unparsable passThrough, an empty or mismatched identifier, and empty items
     * each send a failure report and stop processing.
     */
    override fun onEvent(jsEvent: JsNativeEvent) {
        val props = jsEvent.params
        if (props == null) {
            return
        }
        val eventName = jsEvent.eventName
        // The bus event id picks the message type, for example ec_order_select_order maps to
        // order_card. Any other id maps to "", which the check below rejects.
        val msgType = when (eventName) {
            EVENT_ID_SELECT_CARD -> EVENT_CARD
            EVENT_ID_SELECT_ORDER_CARD -> EVENT_ORDER_CARD
            EVENT_ID_SELECT_PRODUCT_CARD -> EVENT_GOODS_CARD
            else -> ""
        }
        Logger.i(TAG, "onReceiveJsEvent eventName = $eventName")
        // With no current conversation, the report uses an empty conversation id.
        if (msgType.isEmpty()) {
            callOnFailure(
                eventName,
                "unsupported event",
                messageVM.getUiConversation()?.conversationId ?: ""
            )
            return
        }
        // passThrough is a JSON object string parsed by Gson into a map, for example
        // {"conversationId":"c1","identifier":"x"}. The cast assumes the values are strings.
        val extraString = props.getString("passThrough")
        val gson = GsonProvider.getDefaultGson()
        val extra = JsonUtils.fromJson(
            gson,
            extraString,
            HashMap::class.java
        ) as HashMap<String, String>?
        if (extra == null) {
            callOnFailure(
                eventName,
                "pass through id is empty",
                messageVM.getUiConversation()?.conversationId ?: ""
            )
            return
        }
        // A missing conversationId becomes "". From here on, it is only used in reports.
        val cvsId = extra["conversationId"].orEmpty()
        // The event must carry the identifier of this page's view model
        val modelId = extra["identifier"] ?: ""
        // An absent identifier and a wrong one are reported separately, so the log can tell them
        // apart.
        if (modelId.isEmpty()) {
            callOnFailure(
                eventName,
                "modelId is empty, mModelId = ${messageVM.instanceId}, modelId = $modelId",
                cvsId
            )
            return
        }
        // Events meant for another page's view model are rejected here, so only the instance whose
        // id matches sends the messages.
        if (messageVM.instanceId != modelId) {
            callOnFailure(
                eventName,
                "modelId not match, mModelId = ${messageVM.instanceId}, modelId = $modelId",
                cvsId
            )
            return
        }
        val itemArray = props.getArray("items")
        // A null array and a zero-size array both count as empty.
        if (itemArray == null || itemArray.size() == 0) {
            callOnFailure(eventName, "items is empty", cvsId)
            return
        }
        // One success or failure report covers the whole batch. Items sent before an exception
        // stay sent, and items skipped for empty ids still count toward success.
        runCatching {
            Logger.i(TAG, "sendMessages() itemArray = ${itemArray.size()}")
            sendMessages(itemArray, msgType)
        }.onSuccess {
            callOnSuccess(eventName, cvsId)
        }.onFailure { throwable ->
            callOnFailure(eventName, "parse error, $throwable", cvsId)
            Ensure.reportThrowableWithMessage(throwable, message = "parse error")
        }
    }
}
