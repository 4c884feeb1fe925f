package com.selralin.seller.business.chatting.conversation_detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.bytedance.router.SmartRouter
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder
import android.widget.TextView
import chat.ChatMessage
import chat.message.SystemMessage
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageRecyclerView
import message.starling.UIMessageBaseInfo
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import pageevent.PopBackEvent
import androidx.lifecycle.Lifecycle
import event.NoNeedResponseEvent
import kotlinx.coroutines.Dispatchers
import websocket.WsChannelMsg
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.chatting.conversation_detail.report.EditReasonFragment
import com.selralin.seller.business.chatting.conversation_detail.report.ReportReasonFragment
import im.cs.shop.serv.ReportReasonInfo
import android.view.View
import app.chat.model.MsgType
import app.chatting.recommend.RecommendAnswer
import brireza.RobotAnswer
import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ProductInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.LogisticInfoComponentApi
import net.cyleza.ServiceLocator
import standin.server.ApiStandInServer
import java.io.File
import java.nio.file.Files

/** ttseller://im/chat opens the chat page: its activity shows the detail fragment, whose model takes the route's conversation; the page's list shows a text message in the text cell and a time divider in the system cell. */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailActivityTest {

    /**
     * Only controllers built by openPage land here; the plain activity built in the route test is
     * not tracked and is not torn down.
     */
    private val pages = mutableListOf<ActivityController<ConversationDetailActivity>>()

    /** Opens the chat page for [intent]; it is destroyed after the test (its model's collectors would outlive its container). */
    private fun openPage(intent: Intent): ConversationDetailActivity =
        Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().also { pages.add(it) }.get()

    /**
     * Lifecycle steps run in order, pause then stop then destroy, and each is taken only when the
     * page's current state still needs it, so a page already finished or stopped is not driven
     * through a step again.
     */
    @After
    fun closePage() {
        pages.forEach { page ->
            if (page.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) page.pause()
            if (page.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) page.stop()
            if (!page.get().isDestroyed) page.destroy()
        }
        // Without this release, containers from earlier tests stay in the store and the single()
        // lookup in the push test would find more than one.
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
    }

    @Test
    fun theChatRouteOpensThePageForItsConversation() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // open() reports whether the router resolved the route; the conversation parameter is a
        // JSON object holding the conversationId.
        assertTrue(SmartRouter.buildRoute(from, "ttseller://im/chat").withParam("conversation", """{"conversationId":"c5"}""").open())
        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity from that intent itself.
        val started: Intent = shadowOf(from).nextStartedActivity
        assertEquals(ConversationDetailActivity::class.java.name, started.component?.className)

        val page = openPage(started)
        // Idling the main looper runs the posted work, such as the fragment's commit, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = page.supportFragmentManager.fragments.filterIsInstance<ConversationDetailFragment>().single()
        assertTrue(fragment.isResumed)
        // The model is found by scanning the activity's ViewModelStore; single() fails if there is
        // none or more than one.
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
        assertEquals("c5", model.currentEnterParams()?.conversationId)
        assertEquals("c5", model.currentState.logicConversationId)
    }

    @Test
    fun thePagesListShowsTextMessagesInTheTextCellAndDividersInTheSystemCell() {
        // The intent's conversation extra alone, with no route, is enough to open the page.
        val intent = Intent().putExtra("conversation", """{"conversationId":"c6"}""")
        val page = openPage(intent)
        val list = page.window.decorView.requireViewById<MessageRecyclerView>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.recycler_view)
        // The test expects this message type with these ext values to be drawn by the user text
        // cell.
        val text = UIMessageBaseInfo(uuid = "m1", conversationId = "c6", msgType = 1000, content = "is it in stock?", ext = mapOf("type" to "text", "sender_role" to "1"))

        // The list holds nothing until it is measured and laid out, so the RecyclerView only
        // creates and binds view holders after these calls; childCount would stay zero without
        // them.
        list.state.submitList(listOf(ChatMessage(text), SystemMessage(UIMessageBaseInfo.FACTORY.createFake("m1", "c6", "10:20"))))
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        // Cells are compared by simple class name, in list order.
        assertEquals(listOf("UserTextMessageCell", "SystemMessageCell"), shown.map { it.javaClass.simpleName })
        assertEquals("is it in stock?", shown[0].itemView.requireViewById<TextView>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.text_view).text.toString())
        // The third argument of createFake is the text the system cell shows.
        assertEquals("10:20", shown[1].itemView.requireViewById<TextView>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.text_view).text.toString())
    }

    @Test
    fun aPopBackEventClosesThePage() {
        val intent = Intent().putExtra("conversation", """{"conversationId":"c7"}""")
        val page = openPage(intent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!page.isFinishing)

        // The event goes through the application-scope bus keyed by the event's class name; the
        // page's own observer must finish it.
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).post(PopBackEvent::class.java.name, PopBackEvent, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aNoNeedResponsePushToThePagesContainerIsPostedForItsConversation() {
        val intent = Intent().putExtra("conversation", """{"conversationId":"c8"}""")
        val page = openPage(intent)
        shadowOf(Looper.getMainLooper()).idle()
        val received = mutableListOf<String>()
        // The observer is tied to the page's lifecycle, so it only receives events while the page
        // is at least started.
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).observeEvent(
            page, NoNeedResponseEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { event: NoNeedResponseEvent -> received += event.conversationShortId }

        val container = PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().single()
        // Both pushes carry a firstReplyConversationId; the assertion expects only the 1040 push
        // to produce an event, whose conversationShortId is that id (s9).
        container.onWSReceiveMsgEvent(push(1041, """{"firstReplyConversationId":"s8"}"""))
        container.onWSReceiveMsgEvent(push(1040, """{"firstReplyConversationId":"s9"}"""))
        // Delivery may be asynchronous, so the loop polls every 10 ms for up to ten seconds and
        // stops at the first event; the assertion checks what had arrived by then.
        val deadline = System.currentTimeMillis() + 10_000
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("s9"), received)
    }

    /**
     * A minimal socket message whose payload is the JSON string's UTF-8 bytes.
     */
    private fun push(method: Int, json: String) = object : WsChannelMsg {
        override fun getTopic(): String = "json"
        override fun getServiceName(): String = "im"
        override fun getMethod(): Int = method
        override fun getPayload(): ByteArray = json.toByteArray()
    }

    @Test
    fun reportReasonsInThePagesModelShowTheReasonSheetAndAReasonOpensItsEditPage() {
        val intent = Intent().putExtra("conversation", """{"conversationId":"c9"}""")
        val page = openPage(intent)
        shadowOf(Looper.getMainLooper()).idle()
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()

        // Putting reasons into the model's state is what makes the fragment show the reason sheet;
        // nothing else opens it here.
        model.setState { copy(reportReasons = listOf(ReportReasonInfo("r1", "Spam"), ReportReasonInfo("r2", "Rude words"))) }
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = page.supportFragmentManager.fragments.filterIsInstance<ConversationDetailFragment>().single()
        // The sheet is a child of the detail fragment, found by its tag, and the reason list lives
        // in the sheet's own child fragments.
        val sheet = fragment.childFragmentManager.findFragmentByTag("ReportReasonFragment") as MuxSheet
        val reasons = sheet.childFragmentManager.fragments.filterIsInstance<ReportReasonFragment>().single()
        val list = reasons.requireView().requireViewById<PowerList>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.search_result_list)
        // PowerList creates its rows only once measured and laid out.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Spam", "Rude words"), rows.map { it.requireViewById<TextView>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.mux_text_view).text.toString() })

        // Clicking the first row replaces the list with the edit page inside the same sheet,
        // carrying that row's reason text (Spam).
        rows[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = sheet.childFragmentManager.fragments.filterIsInstance<EditReasonFragment>().single()
        assertEquals("Spam", edit.binding.textView.text.toString())
    }

    @Test
    fun theListsMaskShowsWhileRecommendedAnswersAreOffered() {
        val intent = Intent().putExtra("conversation", """{"conversationId":"c10"}""")
        val page = openPage(intent)
        shadowOf(Looper.getMainLooper()).idle()
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
        // The mask starts hidden.
        val mask = page.window.decorView.requireViewById<View>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.shadow_layout)
        assertEquals(View.GONE, mask.visibility)

        // A non-empty answer list shows the mask; the empty list below hides it again.
        model.setState { copy(recommendAnswer = RecommendAnswer(listOf(RobotAnswer(answerId = "a1")), MsgType.MSG_TYPE_TEXT)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, mask.visibility)

        model.setState { copy(recommendAnswer = RecommendAnswer(emptyList(), MsgType.MSG_TYPE_TEXT)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, mask.visibility)
    }

    @Test
    fun productAndLogisticsCardsInfoIsFetchedFromTheServerIntoThePagesCellCache() {
        val server = ApiStandInServer()
        val data = Files.createTempDirectory("chat-product").toFile()
        File(data, "api/v1/shop_im/shop/product").apply { mkdirs() }.resolve("detail.json")
            .writeText("""{"data":{"product_id":"p1","product_name":"Blue mug","sell_num":3}}""")
        File(data, "api/app/fulfillment").apply { mkdirs() }.resolve("logistic_detail.json")
            .writeText("""{"package_list":[{"tracking_no":"TN1","item_list":[{"product_name":"Blue mug","qty":2}]}]}""")
        server.load(data)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            val intent = Intent().putExtra("conversation", """{"conversationId":"c11"}""")
            openPage(intent)
            shadowOf(Looper.getMainLooper()).idle()
            val products = PigeonHolder.getPigeon().findComponentApi(ProductInfoComponentApi::class)!!
            // The cache is empty until a fetch fills it.
            assertEquals(null, products.getProductInfo("p1"))

            // The fetch completes in the background; the loop polls the cache for up to ten
            // seconds.
            products.fetchProductInfo("p1")
            val deadline = System.currentTimeMillis() + 10_000
            while (products.getProductInfo("p1") == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("Blue mug", products.getProductInfo("p1")?.productName)

            val logistics = PigeonHolder.getPigeon().findComponentApi(LogisticInfoComponentApi::class)!!
            // The second wait reuses the first deadline plus five seconds, so both waits together
            // are bounded by fifteen seconds from the first fetch.
            logistics.fetchLogisticInfo("o1", "")
            while (logistics.getLogisticInfo("o1") == null && System.currentTimeMillis() < deadline + 5000) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // tracking_no maps to trackingNo, the item's product_name to productName, and qty to
            // buyNum (2).
            assertEquals(listOf("TN1", "Blue mug", "2"), logistics.getLogisticInfo("o1")?.let { listOf(it.trackingNo, it.productName, it.buyNum.toString()) })
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
            data.deleteRecursively()
        }
    }
}
