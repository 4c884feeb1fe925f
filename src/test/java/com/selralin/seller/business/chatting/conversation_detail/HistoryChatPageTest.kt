package com.selralin.seller.business.chatting.conversation_detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageRecyclerView
import com.selralin.seller.business.chatting.logOutLateIMLogin
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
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
import pigeon.state.HistoryType
import pigeon.state.PigeonStatus
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import user.UserInfo

/**
 * A history conversation (the history list's tap, ttseller://im/chat with history_conversation) opens the chat page
 * read-only: its messages come from the server's history (ReadOnlyMessageComponent, the message wrapper's delegate for
 * history enter params) and its input box gives way to the conversation's state.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryChatPageTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private lateinit var pageController: ActivityController<ConversationDetailActivity>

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

    @Test
    fun aHistoryConversationShowsTheServersMessagesAndTheAgentServingItInPlaceOfTheInputBox() {
        data.newFolder("chat", "api", "seller").resolve("canCreateGroupChat.json")
            .writeText("""{"isAbleToCreate":false,"unableToCreateReason":"Another agent serves this buyer"}""")
        val (page, model) = openHistory()

        waitFor { model.conversationList.orEmpty().map { it.msgId } == listOf(8002L, 8001L) }
        assertEquals(listOf("It ships tomorrow", "Where is my parcel?"), model.conversationList!!.map { it.content })
        assertTrue(server.asked.any { it.startsWith("/api/v1/shop_im/shop/conversation/get_history_msgs") })
        waitFor { (model.currentState.pageStatus as? PigeonStatus.Handoff)?.historyType == HistoryType.OtherServing }
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        waitFor { texts(keyboard).any { it.isShown && it.text.toString() == "Another agent serves this buyer" } }
    }

    /** Without the server's serving state, a conversation whose last message is older than the expiry (3 days) is expired. */
    @Test
    fun anOldHistoryConversationIsExpired() {
        val (_, model) = openHistory()

        waitFor { (model.currentState.pageStatus as? PigeonStatus.Handoff)?.historyType == HistoryType.Expired }
        waitFor { model.conversationList.orEmpty().size == 2 }
    }

    /** Messages that fail to load show the list's failed state (MessageListStateAssem); its Retry loads them again. */
    @Test
    fun historyMessagesThatFailToLoadShowTheRetryStateAndItsRetryLoadsThem() {
        val (page, model) = openHistory("503", withMessages = false)
        val state = page.window.decorView.requireViewById<MuxStateView>(R.id.message_list_state)
        waitFor { model.currentState.pageStatus is PigeonStatus.Error && state.binding.button.isShown }
        assertEquals("Retry", state.binding.button.text.toString())

        server.load(historyMessages(data.newFolder("retry")))
        state.binding.button.performClick()
        waitFor { model.conversationList.orEmpty().map { it.msgId } == listOf(8002L, 8001L) }
        waitFor { !state.isShown }
    }

    /**
     * A history conversation opened as search opens it (at its matched message's time: enterFrom search, needIndex) shows
     * the server's messages around that time; its bottom row (MessageLoadingNewCell), shown, loads the newer ones.
     */
    @Test
    fun aHistoryOpenedFromSearchLoadsTheNewerMessagesAtItsBottomRow() {
        val replies = (1..25L).map { historyMessage(8100 + it, 1_700_000_000_000_000 + it * 1_000_000, "Reply $it", "7001") }
        server.load(historyMessages(data.newFolder("search"), listOf(historyMessage(8100, 1_700_000_000_000_000, "Question", "502")) + replies))
        val (page, model) = openHistory(withMessages = false, fromSearch = true)
        waitFor { model.conversationList.orEmpty().any { it.content == "Reply 20" } }
        assertTrue(model.conversationList!!.any { it.content == "Question" } && model.conversationList!!.none { it.content == "Reply 21" })

        val list = page.window.decorView.requireViewById<MessageRecyclerView>(R.id.recycler_view)
        list.state.submitList(model.currentState.renderList.orEmpty())
        // The list takes a submitted list on the main looper (the page submits its own once its state is known).
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        waitFor { model.conversationList.orEmpty().any { it.content == "Reply 25" } }
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signed in, with the server keeping two history messages of conversation 0:1:7001:[buyer] and its read index; opens it by the route. */
    private fun openHistory(buyer: String = "502", withMessages: Boolean = true, fromSearch: Boolean = false): Pair<ConversationDetailActivity, ConversationDetailViewModel> {
        // The IM's first sync of the signed-in seller happens once in the process: it takes the open conversation that the
        // other chat tests find (their data), whichever test signs in first.
        data.newFolder("v1").resolve("messages.json").writeText(
            """[{"conversation_id":"0:1:7001:501","conversation_short_id":11,"conversation_type":1,"server_message_id":9001,""" +
                """"index_in_conversation":1,"message_type":7,"sender":501,"content":"{\"text\":\"Is it in stock?\"}","create_time":1700000000000}]"""
        )
        val conversation = data.newFolder("api", "v1", "shop_im", "shop", "conversation")
        // The seller read the conversation up to its first message (the page asks for the read index after the messages).
        conversation.resolve("read_index.json").writeText("""{"index":1}""")
        conversation.resolve("translation_info.json").writeText("""{"is_open_translation":false}""")
        if (withMessages) historyMessages(data.root)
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

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val history = """{"conversationId":"0:1:7001:$buyer","conversation":{"pigeonCid":"0:1:7001:$buyer","pigeonUid":"$buyer",""" +
            """"pigeonShopId":"9001","updateTime":${if (fromSearch) 1700000000500 else 1700000060000},"conversationShortId":"12","lastHistoryMsg":{"serverMessageId":"8002",""" +
            """"indexInConversation":"2","messageBody":{"msgType":1000,"content":"It ships tomorrow","createTime":"1700000060000",""" +
            """"sender":"7001","oSender":"7001","ext":{},"refMsgInfo":{}}}},""" +
            // search opens a message's conversation at the message's time (updateTime), its messages from there
            if (fromSearch) """"enterFrom":"search","needIndex":true}""" else """"enterFrom":"history","needIndex":false}"""
        assertTrue(SmartRouter.buildRoute(from, "ttseller://im/chat").withParam("history_conversation", history).open())
        val started: Intent = shadowOf(from).nextStartedActivity
        pageController = Robolectric.buildActivity(ConversationDetailActivity::class.java, started).setup()
        val page = pageController.get()
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
        assertTrue(model.isHistoryConversation())
        return page to model
    }

    /** The server's history of the conversation as [folder]'s data: [messages], or two (a buyer's and the seller's). */
    private fun historyMessages(folder: File, messages: List<String> = listOf(
        historyMessage(8001, 1, "Where is my parcel?", "502", 1700000000000), historyMessage(8002, 2, "It ships tomorrow", "7001", 1700000060000),
    )): File {
        folder.resolve("api/v1/shop_im/shop/conversation").apply { mkdirs() }.resolve("history_msgs.json")
            .writeText("""{"history_msgs":[${messages.joinToString(",")}]}""")
        return folder
    }

    /** A text of the history: its server id, its index in the conversation, created at [time] (by default at its index, a time in microseconds). */
    private fun historyMessage(id: Long, index: Long, text: String, sender: String, time: Long = index / 1000) =
        """{"server_message_id":"$id","index_in_conversation":"$index","message_body":{"msg_type":1000,"content":"$text",""" +
            """"create_time":"$time","sender":"$sender","o_sender":"$sender","ext":{"type":"text"},"ref_msg_info":{}}}"""

    /** Runs the main looper until [done] holds (the requests run on background threads), at most ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
