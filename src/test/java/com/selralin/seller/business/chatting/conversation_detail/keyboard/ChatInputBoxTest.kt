package com.selralin.seller.business.chatting.conversation_detail.keyboard

import com.selralin.seller.business.chatting.logOutLateIMLogin
import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import app.chat.model.MsgType
import com.bytedance.i18n.magellan.business.gallery.impl.viewer.ImageViewerActivity
import app.chat.ChatToolType
import app.chat.model2.FeatureKey
import com.bytedance.keva.Keva
import com.bytedance.hybrid.spark.page.SparkActivity
import app.operator.OperatorManager
import app.pigeon.PigeonIMClientImpl
import app.chat.ChatTagType
import app.chat.setting.ChatSettingManager
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import chat3.Message2
import proto.CommonResponse
import proto.ResponseBody
import protocol.Logger2
import app.res.StringResources
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.ImageChooserActivity
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.ImageChooserActivityTest
import launcher.StartApp
import net.cyleza.ServiceLocator
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.registry.ServiceRegistry
import pigeon.service.QuickReplyService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The chat page's keyboard (its slot ChatKeyboardAssem, the input box ChatInputAssem): the box shows on the page
 * opened by ttseller://im/chat, a typed text goes out through the page's send when its send icon is tapped, and
 * the icon of an empty box sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChatInputBoxTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private lateinit var pageController: ActivityController<ConversationDetailActivity>
    private val conversationId = "0:1:7001:501"
    private val functionIds = OperatorManager.functionIds

    @After
    fun signOut() {
        if (::pageController.isInitialized) pageController.pause().stop().destroy()
        PigeonRuntime.gecPigeon.containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        logOutLateIMLogin()
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        OperatorManager.functionIds = functionIds
        ChatSettingManager.reset()
    }

    @Test
    fun aTypedTextIsSentByTheSendIconAndTheBoxEmpties() {
        val (page, model) = openChat()
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        val box = keyboard.requireViewById<MuxEditText>(R.id.input_edit_text)
        assertEquals(View.VISIBLE, box.visibility)

        box.setText("The blue one ships tomorrow")
        ShadowLooper.idleMainLooper()
        // the send icon shows an image to tap
        val send = keyboard.requireViewById<android.widget.ImageView>(R.id.left_icon)
        assertTrue(send.isShown && send.drawable.intrinsicWidth > 0)
        send.performClick()

        waitFor { model.conversationList.orEmpty().any { it.content == "The blue one ships tomorrow" && it.sendStatus == 2 } }
        assertEquals("", box.text.toString())
    }

    @Test
    fun theSendIconOfAnEmptyBoxSendsNothing() {
        val (page, model) = openChat()
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        // The box opens with the conversation's draft (an earlier test's page may have left one): emptied, it sends nothing.
        keyboard.requireViewById<MuxEditText>(R.id.input_edit_text).setText("")
        ShadowLooper.idleMainLooper()
        val before = model.conversationList.orEmpty().size
        val send = keyboard.requireViewById<View>(R.id.left_icon)

        assertFalse(send.isEnabled)
        send.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(before, model.conversationList.orEmpty().size)
        assertTrue(server.asked.none { it.contains("send_message") })
    }

    /**
     * A conversation whose buyer the server names blocked (get_conversation_info_v2's is_blocked) takes no input: the
     * box gives way to its hint and action button; the button checks the page with the server again, and once the
     * buyer is no longer blocked the box's toolbar is back.
     */
    @Test
    fun theInvalidBoxsActionButtonChecksThePageWithTheServerAgain() {
        val (page, model) = openChat()
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        server.load(conversationInfo("blocked", true))
        model.viewModelScope.launch { model.checkPage("chat_page") }
        waitFor { model.currentState.isBuyerBlocked }
        assertEquals(View.GONE, keyboard.requireViewById<View>(R.id.toolbar_layout).visibility)

        server.load(conversationInfo("unblocked", false))
        keyboard.requireViewById<View>(R.id.action_button).performClick()

        waitFor { !model.currentState.isBuyerBlocked }
        waitFor { keyboard.requireViewById<View>(R.id.toolbar_layout).visibility == View.VISIBLE }
        assertEquals(2, server.asked.count { it.contains("get_conversation_info_v2") })
    }

    /** The box's emoji icon opens the emoticons panel (its emoji group); an emoji tapped there goes into the box, and the panel's delete button takes it out. */
    @Test
    fun anEmojiTappedInTheEmoticonsPanelGoesIntoTheBoxAndItsDeleteButtonTakesItOut() {
        val (page, _) = openChat()
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        keyboard.requireViewById<MuxEditText>(R.id.input_edit_text).setText("")
        keyboard.requireViewById<View>(R.id.icon_view).performClick()
        ShadowLooper.idleMainLooper()
        layOut(page)

        val smile = String(Character.toChars(0x1F600))
        texts(keyboard).first { it.text.toString() == smile }.performClick()

        assertEquals(smile, keyboard.requireViewById<MuxEditText>(R.id.input_edit_text).text.toString())

        // The delete button's shown icon: the tap goes up to the button.
        tap(keyboard.requireViewById<View>(R.id.delete_icon))
        assertEquals("", keyboard.requireViewById<MuxEditText>(R.id.input_edit_text).text.toString())
    }

    /** An emoji tapped while the box has no cursor (its selection start is -1) goes at the end of the box's text. */
    @Test
    fun anEmojiTappedWhileTheBoxHasNoCursorGoesAtTheEnd() {
        val (page, _) = openChat()
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        val box = keyboard.requireViewById<MuxEditText>(R.id.input_edit_text)
        box.setText("Hi")
        keyboard.requireViewById<View>(R.id.icon_view).performClick()
        ShadowLooper.idleMainLooper()
        layOut(page)
        android.text.Selection.removeSelection(box.text)
        assertEquals(-1, box.selectionStart)

        val smile = String(Character.toChars(0x1F600))
        texts(keyboard).first { it.text.toString() == smile }.performClick()

        assertEquals("Hi$smile", box.text.toString())
    }

    /**
     * With recommended answers on (the shop's function list names scene 102 and its chat settings is_open_recommend_answer, read
     * first as the chat list does), a buyer message that the IM receives while the page is open (the server's new-message notify on
     * the long connection) asks the assistant (assist-talk); its answer with an image, tapped in the box, opens the page's rich area
     * (RichAreaAssem) with the answer's text and its image (RichImageCell); the image opens the image viewer, its delete corner takes
     * it out, and the area's close ends the rich input.
     */
    @Test
    fun aReceivedBuyerMessageBringsTheRecommendedAnswerWhoseImageOpensTheRichArea() {
        val (page, model) = openChat(listOf(ChatTagType.RECOMMENDED_ANSWER.code), ::turnOnRecommendedAnswers)
        val image = System.getProperty(ServiceLocator.BASE_URL_SETTING) + "files/size-chart"
        data.newFolder("assist", "assist_chat", "api", "dialogue").resolve("assist-talk.json").writeText(
            """{"answers":[{"answerId":"a1","payloads":[{"type":"MSG_TYPE_TEXT","text":"Here is the size chart"},""" +
                """{"type":"MSG_TYPE_IMAGE","image":{"url":"$image"}}]}]}"""
        )
        server.load(data.root.resolve("assist"))
        assertTrue(server.asked.none { it.contains("assist-talk") })

        // A server id that no send of this or an earlier test got from the server (the IM takes a message once).
        receiveBuyerText(model, 7_000_001L, "Do you have a size chart?")
        // The page's list holds it as the conversation's newest message (the assistant is asked about the newest ones).
        waitFor { model.conversationList.orEmpty().firstOrNull()?.msgId == 7_000_001L }
        waitFor { model.currentState.recommendAnswer.robotAnswers.isNotEmpty() }
        layOut(page)
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        texts(keyboard).first { it.text.contains("Here is the size chart") }.performClick()
        ShadowLooper.idleMainLooper()
        layOut(page)

        val rich = page.window.decorView.requireViewById<ViewGroup>(R.id.vg_rich_container)
        assertEquals(View.VISIBLE, rich.visibility)
        assertEquals("Here is the size chart", rich.requireViewById<MuxEditText>(R.id.input_rich).text.toString())
        val images = rich.requireViewById<PowerList>(R.id.powerlist_rich)
        assertEquals(View.VISIBLE, images.visibility)
        assertEquals(1, images.childCount)
        images.getChildAt(0).requireViewById<View>(R.id.mux_icon_view).performClick()
        val viewer = shadowOf(page).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component?.className)
        assertEquals("IM_RICH", viewer.getStringExtra("open_source"))
        // The image's delete corner takes it out of the area; the text stays.
        images.getChildAt(0).requireViewById<View>(R.id.find_view_by_id).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, images.visibility)
        assertEquals("Here is the size chart", rich.requireViewById<MuxEditText>(R.id.input_rich).text.toString())

        rich.requireViewById<View>(R.id.tv_rich_close).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, rich.visibility)
    }

    /** With recommended answers on, a text typed in the box asks the assistant about the typed text; its answer shows above the box. */
    @Test
    fun aTypedTextBringsTheAssistantsRecommendedAnswerAboveTheBox() {
        val (page, model) = openChat(listOf(ChatTagType.RECOMMENDED_ANSWER.code), ::turnOnRecommendedAnswers)
        data.newFolder("assist", "assist_chat", "api", "dialogue").resolve("assist-talk.json")
            .writeText("""{"answers":[{"answerId":"a2","payloads":[{"type":"MSG_TYPE_TEXT","text":"Yes, we ship to Canada"}]}]}""")
        server.load(data.root.resolve("assist"))
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)

        keyboard.requireViewById<MuxEditText>(R.id.input_edit_text).setText("Do you ship to Canada?")

        waitFor { layOut(page); texts(keyboard).any { it.text.contains("Yes, we ship to Canada") } }
        assertEquals(MsgType.MSG_TYPE_USER_INPUT, model.currentState.recommendAnswer.msgType)
    }

    /**
     * The saved replies that the chat list's sync (syncQuickReplies of the registered QuickReplyServiceImpl) took from
     * the server show in the box's quick replies panel, under the all-replies tab and their group's; a reply tapped
     * there goes into the box.
     */
    @Test
    fun theQuickRepliesPanelShowsTheSavedRepliesAndATappedOneGoesIntoTheBox() {
        val (page, _) = openChat()
        syncSavedReply()
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        val box = keyboard.requireViewById<MuxEditText>(R.id.input_edit_text)
        box.setText("")
        keyboard.requireViewById<View>(R.id.red_dot_icon).performClick()
        waitFor { layOut(page); texts(keyboard).any { it.text.toString() == "It ships within two days" } }
        assertTrue(texts(keyboard).any { it.text.toString() == "Shipping" })

        tap(texts(keyboard).first { it.text.toString() == "It ships within two days" })
        assertEquals("It ships within two days", box.text.toString())
    }

    /**
     * A shop whose function list holds the customer-insight scene gets the page's guide bubble while its flag is unset:
     * shown, the guide sets the flag, and a tap hides it.
     */
    @Test
    fun theCustomerInsightGuideBubbleShowsUntilTappedAndSetsItsFlag() {
        val guides = Keva.getRepo("RepoConversation")
        guides.storeBoolean("BeginnerGuide", false)
        val insight = listOf(FeatureKey.CUSTOMER_WORKBENCH_INSIGHT.value)
        val (page, _) = openChat(insight) { waitFor { OperatorManager.functionIds == insight } }
        val bubble = page.window.decorView.requireViewById<View>(R.id.guide_bubble)
        waitFor { bubble.visibility == View.VISIBLE }
        assertTrue(guides.getBoolean("BeginnerGuide", false))

        tap(bubble)
        assertEquals(View.GONE, bubble.visibility)
    }

    /**
     * The box's toolbar icon opens the tools panel with the tools that the shop's function list (the server's
     * business_function_list) names; its image tool opens the gallery's chooser, its voucher tool the voucher list and its
     * product tool the product picker (the IM settings' products_url, a lynx page) for the page's conversation.
     */
    @Test
    fun theToolbarIconOpensTheToolsPanelWhoseToolsOpenWhatTheyName() {
        val tools = listOf(ChatToolType.IMAGE.code, ChatToolType.VOUCHER.code, ChatToolType.PRODUCT.code)
        val (page, _) = openChat(tools)
        waitFor { OperatorManager.functionIds == tools }
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        keyboard.requireViewById<View>(R.id.right_icon).performClick()
        val image = page.getString(StringResources.im_keyboard_pick_image)
        val voucher = page.getString(StringResources.im_title_voucher_create)
        waitFor { layOut(page); texts(keyboard).map { it.text.toString() }.containsAll(listOf(image, voucher)) }
        assertFalse(texts(keyboard).any { it.text.toString() == page.getString(StringResources.im_kb_video_title) })

        tap(texts(keyboard).first { it.text.toString() == image })
        assertEquals(ImageChooserActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        tap(texts(keyboard).first { it.text.toString() == voucher })
        assertEquals("com.selralin.seller.business.chatting.voucher.IMVoucherListActivity", shadowOf(page).nextStartedActivity.component?.className)
        tap(texts(keyboard).first { it.text.toString() == page.getString(StringResources.im_kb_product_title) })
        val picker = shadowOf(page).nextStartedActivity
        assertEquals(SparkActivity::class.java.name, picker.component?.className)
        assertEquals("fe_seller_lynx_product", picker.data?.getQueryParameter("channel"))
        assertTrue(picker.data?.getQueryParameter("passThrough").orEmpty().contains(conversationId))
    }

    /** The order-history and after-sales tools ask the server for the buyer's order links and open the page that each link names. */
    @Test
    fun theOrderHistoryAndAfterSalesToolsOpenThePagesThatTheServersLinksName() {
        val tools = listOf(ChatToolType.ORDER_HISTORY.code, ChatToolType.AFTER_SALES.code)
        val (page, model) = openChat(tools) {
            data.newFolder("links", "api", "v1", "shop_im", "shop", "order").resolve("get_buyer_order_outer_url.json").writeText(
                """{"seller_app_outer_url":"ttseller://lynxview?channel=fe_seller_order_list","seller_app_reverse_outer_url":"ttseller://lynxview?channel=fe_seller_after_sale"}"""
            )
            server.load(data.root.resolve("links"))
        }
        waitFor { OperatorManager.functionIds == tools }
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        keyboard.requireViewById<View>(R.id.right_icon).performClick()
        val orders = page.getString(StringResources.im_keyboard_recommend_order_history)
        val afterSales = page.getString(StringResources.im_aftersale_tool)
        waitFor { layOut(page); texts(keyboard).map { it.text.toString() }.containsAll(listOf(orders, afterSales)) }

        for ((tool, channel) in listOf(orders to "fe_seller_order_list", afterSales to "fe_seller_after_sale")) {
            tap(texts(keyboard).first { it.text.toString() == tool })
            var opened: Intent? = null
            waitFor { opened = opened ?: shadowOf(page).nextStartedActivity; opened != null }
            assertEquals(SparkActivity::class.java.name, opened?.component?.className)
            assertEquals(channel, opened?.data?.getQueryParameter("channel"))
            assertTrue(opened?.data?.getQueryParameter("passThrough").orEmpty().contains(conversationId))
        }
        assertEquals(2, server.asked.count { it.startsWith("/api/v1/shop_im/shop/order/get_buyer_order_outer_url?im_buyer_id=" + model.uiConversationOrEmpty.pigeonUid + "&") })
    }

    /** A typed /shortcut shows the saved reply that it names over the box; tapped, the reply takes the shortcut's place. */
    @Test
    fun aTypedShortcutShowsItsSavedReplyAndATapPutsTheReplyInItsPlace() {
        val (page, _) = openChat()
        syncSavedReply()
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        val box = keyboard.requireViewById<MuxEditText>(R.id.input_edit_text)

        box.setText("Hi! /sh")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor { layOut(page); texts(keyboard).any { it.text.contains("It ships within two days") } }
        tap(texts(keyboard).first { it.text.contains("It ships within two days") })

        assertEquals("Hi! It ships within two days", box.text.toString())
    }

    /** The server keeps the saved reply "It ships within two days" (/ship, group Shipping); the chat list's sync takes it. */
    private fun syncSavedReply() {
        val replies = data.newFolder("replies", "api", "v1", "shop_im", "shop", "user")
        replies.resolve("quick_reply_group").apply { mkdirs() }.resolve("list.json")
            .writeText("""{"groups":[{"group_id":"1","group_name":"Shipping","rank":"1"}]}""")
        replies.resolve("quick_reply").apply { mkdirs() }.resolve("list.json").writeText(
            """{"quick_replys":[{"quick_reply_id":"2","group_id":"1","content":"It ships within two days","shortcut":"ship","rank":"2"}]}"""
        )
        server.load(data.root.resolve("replies"))
        val service = ServiceRegistry.first(QuickReplyService::class.java, "com/selralin/seller/business/pigeon/service/IQuickReplyService")
        // Read first (the kept data is loaded), so the sync replaces it rather than only the snapshot that it writes in the background.
        runBlocking { service.getQuickReplyGroup() }
        assertEquals(0, runBlocking { service.syncQuickReplies(null) }.code)
        waitFor { runBlocking { service.getQuickReplyGroup() }.replyData.orEmpty().size == 2 }
    }

    /** Taps [view]'s clickable row (the view or its nearest parent with a click listener). */
    private fun tap(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun layOut(page: Activity) {
        val root = page.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun conversationInfo(name: String, blocked: Boolean): java.io.File {
        data.newFolder(name, "api", "v1", "shop_im", "shop", "conversation").resolve("get_conversation_info_v2.json")
            .writeText("""{"conversation_id":"$conversationId","is_blocked":$blocked}""")
        return data.root.resolve(name)
    }

    /** The shop's function list names scene 102 and its chat settings turn recommended answers on, read as the chat list reads them. */
    private fun turnOnRecommendedAnswers() {
        // No draft of an earlier test's page fills the box (a text in the box asks the assistant too).
        PigeonRuntime.gecPigeon.createConversationManager(conversationId).saveDraft("")
        waitFor { OperatorManager.functionIds == listOf(ChatTagType.RECOMMENDED_ANSWER.code) }
        data.newFolder("config", "api", "v1", "shop_im", "shop", "config").resolve("shop_and_customer_service_config.json")
            .writeText("""{"shop_config":{"is_open_recommend_answer":true},"customer_service_config":{}}""")
        // The page then reads the knowledge base's category tree too.
        data.root.resolve("config/tts/v1/kb/category").apply { mkdirs() }.resolve("get.json").writeText("""{"categories":[]}""")
        server.load(data.root.resolve("config"))
        assertEquals(0, runBlocking { ChatSettingManager.getShopAndCustomerServiceConfig() }.code)
    }

    /**
     * The server's new-message notify (on the long connection) of a buyer text in the conversation, next on the inbox's cursor
     * chain, as the conversation's next message (placed after the newest that the page's list holds). The IM's store keeps the
     * messages that earlier tests sent to the conversation, each placed after the newest: a message placed by the cursor alone
     * would land below them, out of the newest messages that the page asks the assistant about.
     */
    private fun receiveBuyerText(model: ConversationDetailViewModel, id: Long, text: String) {
        val client = (PigeonRuntime.gecPigeon.pigeonIMClient as PigeonIMClientImpl).imClient
        // The IM's first sync (its inbox init, after the login) stores the user chain's cursor from the server; a notify
        // built on the cursor before that is off the chain and dropped.
        waitFor { client.storage.sequenceGenerator.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN) > 0 }
        val cursor = client.storage.sequenceGenerator.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN) + 1
        val place = model.conversationList.orEmpty().maxOf { maxOf(it.orderIndex, (it.originMessage as Message2).index) } + 1
        val message = MessageBody.Builder().conversation_id(conversationId).conversation_short_id(11).conversation_type(1)
            .server_message_id(id).index_in_conversation(place).order_in_conversation(place).message_type(1000).sender(501).content(text)
            .create_time(1700000000000 + id).ext(mapOf("type" to "text", "sender_role" to "1", "s:client_message_id" to "buyer-$id")).build()
        val notify = CommonResponse(
            cmd = IMCMD.NEW_MSG_NOTIFY.value, sequence_id = 0L, status_code = 0, inbox_type = 0,
            body = ResponseBody.of(IMCMD.NEW_MSG_NOTIFY.value, Logger2.ADAPTER, Logger2(message, cursor - 1, cursor, CursorType.CURSOR_TYPE_USER_MSG_CHAIN, 1, 1L)),
        )
        PigeonRuntime.gecPigeon.pigeonIMClient.sendPayload("pb", CommonResponse.ADAPTER.encode(notify))
    }

    /** Signed in, with the server keeping one buyer message of conversation 0:1:7001:501; opens its chat page by the route. */
    /** The video tool opens the gallery's chooser in its video mode (3); the camera tool opens the system camera (mode 1). */
    @Test
    fun theVideoAndCameraToolsOpenTheChooserInTheirModes() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val (page, _) = openChat(listOf(ChatToolType.VIDEO.code, ChatToolType.CAMERA.code))
        waitFor { OperatorManager.functionIds == listOf(ChatToolType.VIDEO.code, ChatToolType.CAMERA.code) }
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        keyboard.requireViewById<View>(R.id.right_icon).performClick()
        val video = page.getString(StringResources.im_kb_video_title)
        val camera = page.getString(StringResources.im_keyboard_camera)
        waitFor { layOut(page); texts(keyboard).map { it.text.toString() }.containsAll(listOf(video, camera)) }

        tap(texts(keyboard).first { it.text.toString() == video })
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(ImageChooserActivity::class.java.name, chooser.component?.className)
        assertEquals(3, chooser.getIntExtra("key_mode", 0))
        tap(texts(keyboard).first { it.text.toString() == camera })
        waitFor { shadowOf(page).peekNextStartedActivityForResult() != null }
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(page).nextStartedActivityForResult.intent.action)
    }

    /** An image picked in the chooser that the image tool opens is handed back to the chat, uploaded to the server and shows as sent. */
    @Test
    fun anImagePickedInTheChooserIsSentToTheChat() {
        org.robolectric.Robolectric.buildContentProvider(ImageChooserActivityTest.MediaStoreProvider::class.java).create("media")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO
        )
        val (page, model) = openChat(listOf(ChatToolType.IMAGE.code, app.chat.ChatTagType.PRIVATE_IMAGE_UPLOAD.code))
        waitFor { OperatorManager.functionIds.contains(ChatToolType.IMAGE.code) }
        val keyboard = page.window.decorView.requireViewById<ViewGroup>(R.id.keyboard_slot)
        keyboard.requireViewById<View>(R.id.right_icon).performClick()
        val image = page.getString(StringResources.im_keyboard_pick_image)
        waitFor { layOut(page); texts(keyboard).any { it.text.toString() == image } }
        tap(texts(keyboard).first { it.text.toString() == image })

        val chooser = Robolectric.buildActivity(ImageChooserActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        try {
            val grid = chooser.get().window.decorView.requireViewById<androidx.recyclerview.widget.RecyclerView>(gallery.R.id.gallery)
            waitFor { grid.childCount == 4 }
            grid.getChildAt(1).performClick()
            chooser.get().window.decorView.requireViewById<View>(gallery.R.id.btn_next).performClick()
            waitFor {
                model.conversationList.orEmpty().any {
                    it.msgId > 9001L && it.sendStatus == 2 &&
                        ((it.originMessage as chat3.Message2).extras["imageUrl"] as String?).orEmpty().startsWith("http://127.0.0.1:")
                }
            }
        } finally {
            chooser.pause().stop().destroy()
        }
    }

    private fun openChat(tools: List<Int> = emptyList(), beforeOpen: () -> Unit = {}): Pair<ConversationDetailActivity, ConversationDetailViewModel> {
        data.newFolder("v1").resolve("messages.json").writeText(
            """[{"conversation_id":"$conversationId","conversation_short_id":11,"conversation_type":1,"server_message_id":9001,""" +
                """"index_in_conversation":1,"message_type":7,"sender":501,"content":"{\"text\":\"Is it in stock?\"}","create_time":1700000000000}]"""
        )
        val user = data.newFolder("api", "v1", "shop_im", "shop", "user")
        user.resolve("token.json").writeText("""{"token":"t42","im_customer_service_id":"7001"}""")
        user.resolve("shop_and_customer_service_info.json").writeText(
            """{"shop_name":"Sample shop","shop_logo":"","im_shop_id":"9001","shop_region":"US","oec_shop_id":"8001",""" +
                """"customer_service_info":{"im_customer_service_id":"7001"},""" +
                """"customer_service_infos":[],"im_function_switches":[],"im_function_black_list":[],"access_sellers":{},"ext":{},""" +
                """"region_config_data":{"function_list":{"business_function_list":$tools}}}"""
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
        beforeOpen()

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://im/chat").withParam("conversation", """{"conversationId":"$conversationId"}""").open())
        val started: Intent = shadowOf(from).nextStartedActivity
        pageController = Robolectric.buildActivity(ConversationDetailActivity::class.java, started).setup()
        val page = pageController.get()
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
        waitFor { model.conversationList.orEmpty().isNotEmpty() }
        return page to model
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
