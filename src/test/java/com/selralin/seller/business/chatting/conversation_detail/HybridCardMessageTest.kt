package com.selralin.seller.business.chatting.conversation_detail

import com.selralin.seller.business.chatting.logOutLateIMLogin
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import auth2.AccountManager2
import chat.SendingStatusView
import app.pigeon.PigeonIMClientImpl
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chat.message.HybridCardSDKMessage
import chat.message.HybridSendCardSDKMessage
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import org.json.JSONObject
import proto.CommonResponse
import proto.ResponseBody
import protocol.Logger2
import app.conversation6.buildCardMessage
import com.bytedance.tts.pigeon.model.CardMessageExtra
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.cell.HybridCardSDKMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.HybridSendCardSDKMessageCell
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageRecyclerView
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import user.UserInfo

/**
 * The chat page's card messages (message type 10000, ext type "card"), listed by the page's cards
 * (UIMessageCreator) and shown in the cells that the page's fragment registers.
 */
@RunWith(RobolectricTestRunner::class)
class HybridCardMessageTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private lateinit var list: MessageRecyclerView
    private lateinit var pageController: ActivityController<ConversationDetailActivity>
    private lateinit var pageModel: ConversationDetailViewModel
    private val conversationId = "0:1:7001:501"

    @After
    fun signOut() {
        if (::pageController.isInitialized) pageController.pause().stop().destroy()
        PigeonRuntime.gecPigeon.containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        logOutLateIMLogin()
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * A card that the seller sends from the page shows in the send card's cell with the sending placeholder while it has no card
     * content: here the server's content check refuses it, so it stays there.
     */
    @Test
    fun aSentCardWithoutItsContentShowsTheSendingPlaceholderInItsCell() {
        val model = openChat()
        val conversation = PigeonRuntime.gecPigeon.pigeonIMClient.getComponents().conversationService.getConversation(conversationId)!!
        val card = conversation.buildCardMessage(CardMessageExtra("1", """{"voucher_id":"77"}""", "501", 2))

        model.sendMessage(card)

        val cell = shownCell { it is HybridSendCardSDKMessage && it.base.uuid == card.localKey }
        val box = (cell as HybridSendCardSDKMessageCell).binding.card
        assertTrue((0 until box.childCount).any { box.getChildAt(it) is SendingStatusView })
    }

    /**
     * A card the buyer sends (received while the page is open, its a:msg_content naming the card's meta, schema and data) shows in
     * the received card's cell, its card rendered by the card renderer with the card's data.
     */
    @Test
    fun aReceivedCardShowsInTheCardCellRenderedWithItsData() {
        openChat()
        val data = """{"title":{"req_type":2,"text":"Blue T-shirt"},"price":{"req_type":2,"text":"12.00 USD"}}"""
        // A server id that no send of this or an earlier test got from the server (the IM takes a message once).
        receiveCard(7_100_001L, JSONObject().put("meta", """{"template_key":"product","biz_type_desc":"goods"}""")
            .put("schema", "card/product").put("data", data).toString())

        val cell = shownCell { it is HybridCardSDKMessage && it.base.msgId == 7_100_001L } as HybridCardSDKMessageCell
        waitFor { texts(cell.binding.card).containsAll(listOf("Blue T-shirt", "12.00 USD")) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> view.text.split("\n")
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The server's new-message notify (on the long connection) of a buyer's card in the conversation, next on the inbox's cursor chain. */
    private fun receiveCard(id: Long, content: String) {
        val client = (PigeonRuntime.gecPigeon.pigeonIMClient as PigeonIMClientImpl).imClient
        val cursor = client.storage.sequenceGenerator.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN) + 1
        val message = MessageBody.Builder().conversation_id(conversationId).conversation_short_id(11).conversation_type(1)
            .server_message_id(id).index_in_conversation(cursor).order_in_conversation(cursor).message_type(10000).sender(501)
            .content("Share a card").create_time(1700000000000 + id)
            .ext(mapOf("type" to "card", "sender_role" to "1", "a:msg_content" to content, "s:client_message_id" to "buyer-$id")).build()
        val notify = CommonResponse(
            cmd = IMCMD.NEW_MSG_NOTIFY.value, sequence_id = 0L, status_code = 0, inbox_type = 0,
            body = ResponseBody.of(IMCMD.NEW_MSG_NOTIFY.value, Logger2.ADAPTER, Logger2(message, cursor - 1, cursor, CursorType.CURSOR_TYPE_USER_MSG_CHAIN, 1, 1L)),
        )
        PigeonRuntime.gecPigeon.pigeonIMClient.sendPayload("pb", CommonResponse.ADAPTER.encode(notify))
    }

    /** The page's cell that shows the first listed card that [picked] takes. */
    private fun shownCell(picked: (Any) -> Boolean): RecyclerView.ViewHolder {
        waitFor { pageModel.currentState.renderList.orEmpty().any(picked) }
        var cell: RecyclerView.ViewHolder? = null
        waitFor {
            list.state.submitList(pageModel.currentState.renderList.orEmpty())
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            ShadowLooper.idleMainLooper()
            list.scrollToPosition(pageModel.currentState.renderList.orEmpty().indexOfFirst(picked))
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .firstOrNull { (it as? PowerCell<*>)?.U()?.let(picked) == true }
            cell != null
        }
        return cell!!
    }

    /** Signed in, with the server keeping one buyer message of conversation 0:1:7001:501 (its content check refusing cards); opens its chat page by the route. */
    private fun openChat(): ConversationDetailViewModel {
        data.newFolder("v1").resolve("messages.json").writeText(
            """[{"conversation_id":"$conversationId","conversation_short_id":11,"conversation_type":1,"server_message_id":9001,""" +
                """"index_in_conversation":1,"message_type":7,"sender":501,"content":"{\"text\":\"Is it in stock?\"}","create_time":1700000000000}]"""
        )
        data.root.resolve("v1/blocked_words.json").writeText("""["Share a card"]""")
        val user = data.newFolder("api", "v1", "shop_im", "shop", "user")
        user.resolve("token.json").writeText("""{"token":"t42","im_customer_service_id":"7001"}""")
        user.resolve("shop_and_customer_service_info.json").writeText(
            """{"shop_name":"Sample shop","shop_logo":"","im_shop_id":"9001","shop_region":"US","oec_shop_id":"8001",""" +
                """"customer_service_info":{"im_customer_service_id":"7001"},""" +
                """"customer_service_infos":[],"im_function_switches":[],"im_function_black_list":[],"access_sellers":{},"ext":{}}"""
        )
        server.load(data.root)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
        StartApp.launch(null)
        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        waitFor { login.pigeonLoginFlow().value == true }
        PigeonRuntime.gecPigeon.pigeonIMClient.connect()
        val conversations = PigeonRuntime.gecPigeon.pigeonIMClient.getComponents().conversationService
        waitFor { conversations.getConversation(conversationId) != null }

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://im/chat").withParam("conversation", """{"conversationId":"$conversationId"}""").open())
        val started: Intent = shadowOf(from).nextStartedActivity
        pageController = Robolectric.buildActivity(ConversationDetailActivity::class.java, started).setup()
        val page = pageController.get()
        list = page.window.decorView.requireViewById(R.id.recycler_view)
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
        waitFor { ConversationDetailViewModel.isConversationLoaded(model) || model.conversationList != null }
        pageModel = model
        return model
    }

    /** Runs the main looper until [done] holds (the IM's requests run on background threads), at most ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
