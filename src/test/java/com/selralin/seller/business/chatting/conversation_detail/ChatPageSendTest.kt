package com.selralin.seller.business.chatting.conversation_detail

import com.selralin.seller.business.chatting.logOutLateIMLogin
import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import app.chat.ChatTagType
import app.pigeon.PigeonIMClientImpl
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import proto.CommonResponse
import proto.ResponseBody
import protocol.Logger2
import app.operator.OperatorManager
import app.pigeon.impl.PigeonInfoServiceImpl
import app.registry.ServiceRegistry
import app.upload.TokenManager
import chat.ChatMessage
import chat3.Message2
import com.selralin.seller.business.chatting.conversation_detail.assem.meta.ConversationMetaViewModel
import com.selralin.seller.business.chatting.pigeon.detail.component.api.TranslationComponentApi
import im.message.ActionResult
import im.message.LoadState
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.CopyOnWriteArrayList
import gallery.media.IVideoPreload
import servicelocator.ServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.selralin.seller.business.chatting.conversation_detail.customer.CustomerDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.cell.UserImageMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendOrderMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserVideoMessageCell
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import kotlinx.coroutines.flow.MutableStateFlow
import app.chat.message.UserSendVideoMessage
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayActivity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import app.chat.message.OrderMessage
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendProductMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendRefundMessageCell
import app.chat.message.RefundMessage
import com.bytedance.tts.pigeon.model.OrderCardExtra
import app.chat.message.ProductMessage
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendEmoticonsMessageCell
import chat.message.UserSendImageMessage
import com.bytedance.i18n.magellan.business.gallery.impl.viewer.ImageViewerActivity
import com.bytedance.tts.pigeon.model.EmoticonsMessageExtra
import chat.message.EmoticonsMessage
import chat.message.CardGreetingMessage
import com.selralin.seller.business.chatting.conversation_detail.cell.CardGreetingMessageCell
import com.selralin.seller.business.chatting.conversation_detail.report.EditReasonFragment
import com.selralin.seller.business.chatting.conversation_detail.report.ReportReasonFragment
import androidx.recyclerview.widget.RecyclerView
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageRecyclerView
import auth2.AccountManager2
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.model.ImageMessageExtra
import com.bytedance.tts.pigeon.model.VideoMessageExtra
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.UserInfoManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.component.SellerIMUserInfoComponent
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import launcher.StartApp
import message.starling.UIMessageBaseInfo
import net.cyleza.ServiceLocator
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pigeon.service.PigeonInfoService
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import user.UserInfo

/**
 * A text sent on the chat page (the input box's send, sendTextAndExtraMessage) goes through the page's sender
 * and the IM client to the server, and the page's list shows it as sent; a text that the server refuses shows
 * as failed.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPageSendTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private lateinit var list: MessageRecyclerView
    private lateinit var page: ConversationDetailActivity
    private lateinit var pageController: ActivityController<ConversationDetailActivity>
    private val conversationId = "0:1:7001:501"
    private lateinit var pageModel: ConversationDetailViewModel
    private val functionIds = OperatorManager.functionIds
    private lateinit var baseUrl: String

    @After
    fun signOut() {
        OperatorManager.functionIds = functionIds
        TokenManager.clearVideoToken()
        // The page goes away with its test: its model's collectors would otherwise outlive its container.
        val cellInfo = PigeonRuntime.gecPigeon.findComponentApi(CellInfoCacheComponentApi::class)?.cellInfoFlow() as MutableStateFlow?
        if (::pageController.isInitialized) pageController.pause().stop().destroy()
        PigeonRuntime.gecPigeon.containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
        // The cards' info that the page's cells asked for (the process's cell-info cache, keyed by ids the stand-in gives again).
        cellInfo?.value = emptyMap()
        dropKeptBuyers()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        logOutLateIMLogin()
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** The page's list holds the conversation's messages once the page is shown (its resume reads the list again). */
    @Test
    fun theConversationsMessagesAreInThePagesListOnceItIsShown() {
        val model = openChat()

        waitFor { model.conversationList.orEmpty().isNotEmpty() }
    }

    /**
     * A conversation of more messages than a page holds shows its newest page (the page, shown again, reads it anew);
     * the row above the oldest shown (MessageLoadingCell), scrolled to, loads the older ones from the IM into the list,
     * also when the oldest shown is a text sent on the page (the server pushes it back with its index: the page takes
     * an oldest message of index 0 as the conversation's first). The buyer's messages come as the IM receives them,
     * with their place and index in the conversation.
     */
    @Test
    fun theRowAboveTheOldestMessageLoadsTheOlderOnes() {
        val model = openChat()
        server.push = ::receive
        waitFor { model.conversationList.orEmpty().isNotEmpty() }
        val chain = (PigeonRuntime.gecPigeon.pigeonIMClient as PigeonIMClientImpl).imClient.storage.sequenceGenerator
        val cursor = chain.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        model.sendTextAndExtraMessage("Answer", null, null, null)
        waitForMessage(model, "Answer") { it.sendStatus == 2 }
        waitFor { chain.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN) > cursor }
        val newest = model.conversationList!!.maxOf { maxOf(it.orderIndex, (it.originMessage as Message2).index) }
        (1..19).forEach { n ->
            receive(message(conversationId, 11, 7_300_000L + n, newest + n, 501, "Question $n", mapOf("type" to "text", "sender_role" to "1")))
            waitFor { model.conversationList.orEmpty().any { it.content == "Question $n" } }
        }
        pageController.pause().resume()
        waitFor { model.conversationList.orEmpty().size == 20 }
        assertEquals("Question 19" to "Answer", model.conversationList!!.first().content to model.conversationList!!.last().content)
        val oldestShown = model.conversationList!!.last()
        // The page's older-message status settles after its list; the row above the oldest asks only while none loads.
        waitFor { pageModel.currentState.listLoadingStatus == LoadState.IDLE }

        layOutList(pageModel.currentState.renderList!!.lastIndex)

        waitFor { model.conversationList.orEmpty().size > 20 }
        assertTrue(model.conversationList!!.last().orderIndex < oldestShown.orderIndex)
    }

    /**
     * A greeting card (type 1000, ext type card_greeting, its questions in greeting_question) that the IM receives in a
     * chat of its own (the IM takes the new chat from its message) shows in its cell on that chat's page: its text and
     * its questions.
     */
    @Test
    fun aGreetingCardShowsItsTextAndQuestions() {
        val chat = "0:1:7001:551"
        val greeting = mapOf("type" to "card_greeting", "sender_role" to "1", "greeting_question" to """[{"id":"1","question":"Where is my order?"}]""")

        openChat(chat) { receive(message(chat, 51, 7_400_001L, 1, 7001, "Hi, how can we help?", greeting)) }

        waitFor { pageModel.currentState.renderList.orEmpty().any { it is CardGreetingMessage } }
        layOutList(pageModel.currentState.renderList.orEmpty().indexOfFirst { it is CardGreetingMessage })
        val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<CardGreetingMessageCell>().single()
        assertEquals("Hi, how can we help?", cell.binding.text.text.toString())
        assertEquals(listOf("Where is my order?"), texts(cell.binding.list).map { it.text.toString() })
    }

    /** Each message cell shown reports its message's index as the conversation's read index. */
    @Test
    fun theMessagesShownOnThePageAreMarkedRead() {
        val model = openChat()
        waitFor { model.conversationList.orEmpty().isNotEmpty() }

        layOutList()

        val newest = model.conversationList.orEmpty().maxOf { (it.originMessage as Message2).index }
        val client = (PigeonRuntime.gecPigeon.pigeonIMClient as app.pigeon.PigeonIMClientImpl).imClient
        assertEquals(newest, client.storage.conversationCache.getConversation(conversationId)!!.readIndex)
    }

    @Test
    fun aTextSentOnThePageReachesTheServerAndShowsAsSent() {
        val model = openChat()

        model.sendTextAndExtraMessage("Yes, it is in stock", null, null, null)

        val sent = waitForMessage(model, "Yes, it is in stock") { it.sendStatus == 2 }
        assertTrue(sent.msgId > 9001L)
    }

    /**
     * A sent text's avatar opens the customer page of the page's conversation (ChatPageNavigator.openCustomerDetail),
     * with the buyer that the page read from the server.
     */
    @Test
    fun theAvatarOfATextOpensTheCustomerPage() {
        val model = openChat()
        model.sendTextAndExtraMessage("Which size?", null, null, null)
        waitForMessage(model, "Which size?") { it.sendStatus == 2 }
        waitFor { model.getUserInfoFlow().value != null }

        shownCell("Which size?").requireViewById<View>(app.res.ResourceIds.userMessageImage).performClick()

        val started = shadowOf(page).nextStartedActivity
        assertEquals(CustomerDetailActivity::class.java.name, started.component?.className)
        assertEquals(conversationId, started.getStringExtra("conversation_id"))
        assertEquals("avatar", started.getStringExtra("enter_source"))
        val buyer = started.getParcelableExtra("user_info", im.cs.shop.serv.UserInfo::class.java)!!
        assertEquals("501" to "Buyer 501", buyer.imBuyerId to buyer.screenName)
    }

    @Test
    fun aTextTheServerRefusesShowsAsFailedWithTheResendIcon() {
        val model = openChat()

        model.sendTextAndExtraMessage("pay me outside the app", null, null, null)

        waitForMessage(model, "pay me outside the app") { it.sendStatus == 3 }
        val cell = shownCell("pay me outside the app")
        assertEquals(View.VISIBLE, cell.requireViewById<View>(R.id.icon_view).visibility)
        assertEquals(View.GONE, cell.requireViewById<View>(R.id.spinner).visibility)
    }

    @Test
    fun theResendIconSendsTheFailedTextAgain() {
        val model = openChat()
        model.sendTextAndExtraMessage("pay outside the app, it is cheaper", null, null, null)
        waitForMessage(model, "pay outside the app, it is cheaper") { it.sendStatus == 3 }

        val sends = server.asked.count { it.startsWith("/v1/send_message") }
        shownCell("pay outside the app, it is cheaper").requireViewById<View>(R.id.icon_view).performClick()

        // The resent message is stored and sent again, tagged as a resend; the server refuses it again.
        waitFor { server.asked.count { it.startsWith("/v1/send_message") } > sends }
        val resent = waitForMessage(model, "pay outside the app, it is cheaper") {
            (it.originMessage as Message2).localExtras["t:is_resend"] == "1" && it.sendStatus == 3
        }
        assertEquals(1, model.conversationList.orEmpty().count { it.uuid == resent.uuid })
    }

    @Test
    fun aTextHeldForADoubleCheckAsksTheSellerAndTheConfirmedTextIsSent() {
        val model = openChat()

        model.sendTextAndExtraMessage("add me on whatsapp", null, null, null)

        // The server holds the text back for a double check: the page asks the seller (the risk dialog).
        waitFor { page.supportFragmentManager.findFragmentByTag("RiskDoubleCheck") != null }
        val dialog = (page.supportFragmentManager.findFragmentByTag("RiskDoubleCheck") as DialogFragment).dialog!!
        val refused = waitForMessage(model, "add me on whatsapp") { it.sendStatus == 3 }
        texts(dialog.window!!.decorView).single { it.text.toString() == page.getString(R.string.chat_risk_dialog_secondary) }.performClick()

        // The held-back message leaves the list and the confirmed text goes out in its place, which the server takes.
        val confirmed = waitForMessage(model, "add me on whatsapp") { it.uuid != refused.uuid && it.sendStatus == 2 }
        assertEquals("1", confirmed.ext["is_confirmed"])
        waitFor { model.conversationList.orEmpty().none { it.uuid == refused.uuid } }
    }

    /**
     * An image picked on the page (the image tool's SendImagesTask hands it to sendMessages) goes up through the IM's
     * uploader (the chat's private image upload, its scene listed) to the server, and its message, carrying the
     * uploaded image's url, shows as sent.
     */
    @Test
    fun aPickedImageIsUploadedToTheServerAndShowsAsSent() {
        val model = openChat()
        OperatorManager.functionIds = listOf(ChatTagType.PRIVATE_IMAGE_UPLOAD.code)
        val image = data.newFile("picked.jpg").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }

        model.sendMessages(listOf(ImageMessageExtra("file://${image.path}", 30, 40)))

        val sent = waitForImage(model, image) { it.sendStatus == 2 && it.msgId > 9001L }
        assertTrue(((sent.originMessage as Message2).extras["imageUrl"] as String).startsWith("http://127.0.0.1:"))
    }

    /**
     * A video picked on the page (the video tool's SendVideosTask hands it to sendMessages) goes up through the IM's
     * uploader (the IM's video token, the transfer, the server's upload notice), and its message, carrying the uploaded
     * video's id and address in video_info, shows as sent in the video cell, and a tap on it opens the video player at it.
     */
    @Test
    fun aPickedVideoIsUploadedToTheServerAndShowsAsSentInTheVideoCellWhoseTapOpensThePlayer() {
        sendVideo(openChat())

        val shown = { it: Any -> (it as? UserSendVideoMessage)?.extra?.videoUrl?.startsWith(baseUrl + "files/") == true }
        waitFor { pageModel.currentState.renderList.orEmpty().any(shown) }
        layOutList()
        layOutList(pageModel.currentState.renderList.orEmpty().indexOfFirst(shown))
        val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<UserVideoMessageCell>().first { it.U()!!.extra.videoUrl.startsWith(baseUrl + "files/") }
        val url = cell.U()!!.extra.videoUrl
        cell.binding.chatUserVideo.performClick()

        var started: Intent? = null
        waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
        assertEquals(VideoPlayActivity::class.java.name, started!!.component?.className)
        val videos = started!!.getParcelableArrayListExtra<MediaBean.Video>("key_extra_media_bean")!!
        assertEquals(url, videos[started!!.getIntExtra("position", -1)].uri.toString())
    }

    /**
     * The page asks the server for a sent video message's info (the video cell's requestVideoInfo, through the page's
     * VideoInfoComponent and the cell-info cache), and reads it back by the message's id; onlyClear drops it.
     */
    @Test
    fun aSentVideosInfoIsFetchedFromTheServerAndReadByItsMessage() {
        val model = openChat()
        val sent = sendVideo(model)
        val vid = JSONObject((sent.originMessage as Message2).extras["video_info"] as String).optString("vid")

        // The cache is keyed by message id, which the stand-in gives again in each test: a video cell of an earlier
        // test's message with this id may have asked first.
        model.requestVideoInfo(sent.msgId.toString(), conversationId, vid, true)
        waitFor { PigeonRuntime.gecPigeon.findComponentApi(CellInfoCacheComponentApi::class)!!.cellInfoFlow().value.keys.none { it.endsWith(VideoMessageExtra::class.qualifiedName + sent.msgId) } }
        model.requestVideoInfo(sent.msgId.toString(), conversationId, vid, false)

        waitFor { model.getVideoInfo(sent.msgId.toString()) != null }
        val info = model.getVideoInfo(sent.msgId.toString())!!
        assertEquals(vid to baseUrl + "files/" + vid, info.vid to info.videoUrl)
        assertEquals("video bytes".length.toLong(), info.videoSize)
        assertTrue(server.asked.any { it.startsWith("/chat/api/multimedia/video/mgetVideoWithUpdateMessages") })

        // onlyClear drops the kept info (the cell-info cache is the process's).
        model.requestVideoInfo(sent.msgId.toString(), conversationId, vid, true)
        waitFor { model.getVideoInfo(sent.msgId.toString()) == null }
    }

    /** A video's info that the page gets from the server (its VideoInfoComponent) has the video preloaded at the info's address. */
    @Test
    fun aVideoWhoseInfoThePageGetsIsPreloadedAtItsAddress() {
        val preloaded = CopyOnWriteArrayList<String>()
        val preload = "com.bytedance.i18n.magellan.business.gallery.service.IVideoPreload"
        ServiceRegistry.getInstance().factories[preload] = object : ServiceProvider {
            override val service: Any = object : IVideoPreload {
                override fun preload(url: String) { preloaded += url }
                override fun cancelAll() {}
            }
        }
        try {
            val model = openChat()
            // A video the server holds that no message of the page shows (so no video cell preloads it).
            server.files["preload-vid"] = "video bytes".toByteArray()

            model.requestVideoInfo("77001", conversationId, "preload-vid", false)

            waitFor { model.getVideoInfo("77001") != null }
            waitFor { baseUrl + "files/preload-vid" in preloaded }
        } finally {
            ServiceRegistry.getInstance().factories.remove(preload)
        }
    }

    /** Sends a picked video through the page (as the video tool does) and waits until it shows as sent with its uploaded bytes. */
    private fun sendVideo(model: ConversationDetailViewModel): UIMessageBaseInfo {
        val video = data.newFile("clip.mp4").apply { writeText("video bytes") }
        TokenManager.clearVideoToken()
        val token = URL(baseUrl + "chat/api/multimedia/video/getUploadToken").openConnection() as HttpURLConnection
        token.requestMethod = "POST"
        token.doOutput = true
        token.outputStream.use { it.write("""{"token_list":[{"access_key_id":"k","secret_access_key":"s","session_token":"t","space_name":"videos","app_video_host":"upload.example"}]}""".toByteArray()) }
        assertEquals(200, token.responseCode)

        model.sendMessages(listOf(VideoMessageExtra(videoUrl = "file://${video.path}", videoWidth = 40, videoHeight = 30, videoDuration = 3)))

        val uploaded = { it: UIMessageBaseInfo ->
            val info = ((it.originMessage as Message2).extras["video_info"] as String?)?.let(::JSONObject)
            it.sendStatus == 2 && it.msgId > 9001L && info != null &&
                video.readBytes().contentEquals(server.files[info.optString("vid")]) && info.optString("videoUrl") == baseUrl + "files/" + info.optString("vid")
        }
        waitFor { model.conversationList.orEmpty().any(uploaded) }
        return model.conversationList.orEmpty().first(uploaded)
    }

    /**
     * An image sent on the page shows in the image cell (the uploaded image's url), and a tap on it opens the image viewer
     * at that image among the page's images.
     */
    @Test
    fun aSentImageShowsInTheImageCellAndATapOpensTheImageViewer() {
        val model = openChat()
        OperatorManager.functionIds = listOf(ChatTagType.PRIVATE_IMAGE_UPLOAD.code)
        val image = data.newFile("shown.jpg").apply { outputStream().use { Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }

        model.sendMessages(listOf(ImageMessageExtra("file://${image.path}", 20, 60)))

        val sent = waitForImage(model, image) { it.sendStatus == 2 && it.msgId > 9001L }
        val url = (sent.originMessage as Message2).extras["imageUrl"] as String
        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? UserSendImageMessage)?.extra?.imageUrl == url } }
        layOutList()
        val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<UserImageMessageCell>().single { it.U()!!.extra.imageUrl == url }
        cell.binding.chatUserImage.performClick()

        val started = shadowOf(page).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, started.component?.className)
        val shown = JSONArray(started.getStringExtra("image_list")).let { images -> (0 until images.length()).map { images.getJSONObject(it).getJSONArray("url_list").getString(0) } }
        assertEquals(url, shown[started.getStringExtra("position")!!.toInt()])
    }

    /** An image whose upload the server refuses (not an image) is not sent and shows as failed. */
    @Test
    fun aPickedImageWhoseUploadTheServerRefusesShowsAsFailed() {
        val model = openChat()
        OperatorManager.functionIds = listOf(ChatTagType.PRIVATE_IMAGE_UPLOAD.code)
        val image = data.newFile("broken.jpg").apply { writeText("not an image") }

        model.sendMessages(listOf(ImageMessageExtra("file://${image.path}", 30, 40)))

        waitForImage(model, image) { it.sendStatus == 3 }
        assertTrue(server.asked.any { "/multimedia/upload_image" in it })
    }

    /**
     * With the conversation's translation on (the served setting, the shop's translation scene), a text sent on the
     * page goes out as the server's translation into the setting's target language (the page's translation component
     * intercepts the send), marked translated.
     */
    @Test
    fun aTextSentWithTranslationOnGoesOutAsTheServersTranslation() {
        val translation = data.newFolder("translation").resolve("api/v1/shop_im/shop").apply { resolve("conversation").mkdirs() }
        translation.resolve("conversation/translation_info.json").writeText(
            """{"is_open_translation":true,"trans_type":"auto","trans_source_lang":"en","trans_target_lang":"es",""" +
                """"source_to_target_langs":{"en":{"target_langs":["es"],"translated_lang":"English"},"es":{"target_langs":["en"],"translated_lang":"Spanish"}}}"""
        )
        translation.resolve("translations.json").writeText("""{"es":{"It ships tomorrow":"Se envía mañana"}}""")
        server.load(data.root.resolve("translation"))
        val model = openChat()
        OperatorManager.functionIds = listOf(ChatTagType.TRANSLATION.code)
        waitFor { PigeonRuntime.gecPigeon.findComponentApi(TranslationComponentApi::class)?.configFlow?.value?.enable == true }

        model.sendTextAndExtraMessage("It ships tomorrow", null, null, null)

        val sent = waitForMessage(model, "Se envía mañana") { it.sendStatus == 2 }
        assertEquals("1", sent.ext["a:translate_status"])
    }

    /**
     * A text sent with translation on shows its translation area (the page's message component folds the translation
     * component's expand state into the list): the translated text with the area's switch, no retry; the switch folds it.
     */
    @Test
    fun aTranslatedTextShowsItsTranslationAreaAndTheSwitchFoldsIt() {
        val translation = data.newFolder("translation").resolve("api/v1/shop_im/shop").apply { resolve("conversation").mkdirs() }
        translation.resolve("conversation/translation_info.json").writeText(
            """{"is_open_translation":true,"trans_type":"auto","trans_source_lang":"en","trans_target_lang":"es",""" +
                """"source_to_target_langs":{"en":{"target_langs":["es"],"translated_lang":"English"},"es":{"target_langs":["en"],"translated_lang":"Spanish"}}}"""
        )
        translation.resolve("translations.json").writeText("""{"es":{"It ships on Monday":"Se envía el lunes"}}""")
        server.load(data.root.resolve("translation"))
        val model = openChat()
        OperatorManager.functionIds = listOf(ChatTagType.TRANSLATION.code)
        waitFor { PigeonRuntime.gecPigeon.findComponentApi(TranslationComponentApi::class)?.configFlow?.value?.enable == true }
        model.sendTextAndExtraMessage("It ships on Monday", null, null, null)
        val sent = waitForMessage(model, "Se envía el lunes") { it.sendStatus == 2 }

        // The bubble keeps the text as typed (the message's original_content); the area shows the translation sent.
        val cell = typedCell("It ships on Monday")
        assertEquals("Se envía el lunes", cell.requireViewById<TextView>(app.res.ResourceIds.translationCopy).text.toString())
        assertTrue(cell.requireViewById<View>(app.res.ResourceIds.translationCopy).isShown)
        assertTrue(cell.requireViewById<View>(app.res.ResourceIds.translationTransfer).isShown)
        assertFalse(cell.requireViewById<View>(app.res.ResourceIds.translationThree).isShown)

        cell.requireViewById<View>(app.res.ResourceIds.translationTransfer).performClick()

        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? ChatMessage)?.base?.run { msgId == sent.msgId && !isTranslatedExpand() } == true } }
        assertFalse(typedCell("It ships on Monday").requireViewById<View>(app.res.ResourceIds.translationCopy).isShown)
    }

    /** The page's meta model shows the server's star of its conversation; its star switch unstars it through the server. */
    @Test
    fun thePagesMetaModelTakesTheServersStarAndItsSwitchUnstarsThroughTheServer() {
        openChat()
        val meta = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationMetaViewModel>().single()
        waitFor { meta.starFlow.value }

        val switched = AtomicReference<ActionResult?>()
        CoroutineScope(Dispatchers.IO).launch { switched.set(meta.switchStar()) }

        waitFor { switched.get() != null }
        assertTrue(switched.get()!!.isSuccess)
        assertFalse(meta.starFlow.value)
        assertTrue(server.asked.any { "/shop_im/shop/conversation/mset_conversation_meta_info" in it })
        // Starred again: the IM's meta cache of the signed-in user outlives the test.
        CoroutineScope(Dispatchers.IO).launch { meta.switchStar() }
        waitFor { meta.starFlow.value }
    }

    /**
     * The page's nav bar (NavBarAssem) shows the buyer's name from the server's user info, the conversation's tag and the
     * server's star; its star action unstars and stars through the server.
     */
    @Test
    fun theNavBarShowsTheBuyerTheTagAndTheStarAndItsStarActionSwitchesItThroughTheServer() {
        openChat()
        val navBar = page.window.decorView.requireViewById<ViewGroup>(R.id.navigation_bar)
        val meta = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationMetaViewModel>().single()
        // The page asks for its buyer once its conversation is read (loadBuyerInfo: the info service's user-info component
        // gathers the ids asked for a moment, then asks the server); the title shows the name of the answer.
        waitFor { server.asked.any { "/shop_im/shop/user/mget_info" in it } }
        waitFor { navBar.requireViewById<TextView>(R.id.title_text).text.toString() == "Buyer 501" }
        waitFor { navBar.requireViewById<TextView>(R.id.end_text).text.toString() == "Wholesale" }
        waitFor { meta.starFlow.value }

        val star = navBar.requireViewById<ViewGroup>(R.id.right_container).getChildAt(0)
        star.performClick()

        waitFor { !meta.starFlow.value }
        assertEquals(1, server.asked.count { "/shop_im/shop/conversation/mset_conversation_meta_info" in it })
        // Tapped again, it stars the conversation again (the IM's meta cache outlives the test).
        navBar.requireViewById<ViewGroup>(R.id.right_container).getChildAt(0).performClick()
        waitFor { meta.starFlow.value }
        assertEquals(2, server.asked.count { "/shop_im/shop/conversation/mset_conversation_meta_info" in it })
    }

    /**
     * The nav bar's menu reports the buyer: the server's report reasons show in the page's sheet, and the reason chosen,
     * with the seller's words, reaches the server.
     */
    @Test
    fun theNavBarsMenuReportsTheBuyerWithAReasonOfTheServers() {
        openChat()
        val navBar = page.window.decorView.requireViewById<ViewGroup>(R.id.navigation_bar)
        navBar.requireViewById<ViewGroup>(R.id.right_container).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val menu = page.supportFragmentManager.findFragmentByTag("nav_more") as DialogFragment
        tap(texts(menu.requireView()).single { it.text.toString() == page.getString(R.string.report_user_entrance_title) })

        val chat = page.supportFragmentManager.fragments.filterIsInstance<ConversationDetailFragment>().single()
        waitFor { chat.childFragmentManager.findFragmentByTag("ReportReasonFragment") != null }
        val sheet = chat.childFragmentManager.findFragmentByTag("ReportReasonFragment")!!
        val reasons = sheet.childFragmentManager.fragments.filterIsInstance<ReportReasonFragment>().single()
        val list = reasons.requireView().requireViewById<RecyclerView>(app.res.ResourceIds.itemList)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        tap(texts(list).single { it.text.toString() == "Spam" })
        waitFor { sheet.childFragmentManager.fragments.any { it is EditReasonFragment } }
        val edit = sheet.childFragmentManager.fragments.filterIsInstance<EditReasonFragment>().single()
        edit.binding.inputField.input.setText("Sends spam links")
        edit.binding.submit.performClick()

        waitFor { server.asked.any { "/shop_im/shop/risk/report_customer" in it } }
        assertTrue(server.asked.any { "/shop_im/shop/risk/get_report_reasons" in it })
    }

    /**
     * Blocking the buyer (the block sheet's confirm, through the page's ConversationOperateComponent) sends the
     * conversation's buyer and the chosen reason to the server, and the server's answer comes back as success.
     */
    @Test
    fun blockingTheBuyerSendsTheBuyerAndTheReasonToTheServer() {
        val model = openChat()
        waitFor { model.getUiConversation()?.pigeonUid != null }
        val result = AtomicReference<ActionResult?>()

        CoroutineScope(Dispatchers.IO).launch { result.set(model.blockUser("harassment")) }

        waitFor { result.get() != null }
        assertTrue(result.get()!!.isSuccess)
        val stored = JSONObject((URL(baseUrl + "api/v1/shop_im/shop/risk/block_buyer").openConnection() as HttpURLConnection).inputStream.reader().readText())
            .getJSONObject("data")
        assertEquals("501" to "harassment", stored.getString("im_buyer_id") to stored.getString("block_reason_key"))
    }

    /** An emoticon sent on the page (as the keyboard's sticker panel sends it) reaches the server and shows in the emoticon cell. */
    @Test
    fun anEmoticonSentOnThePageShowsInTheEmoticonCell() {
        val model = openChat()
        val url = System.getProperty(ServiceLocator.BASE_URL_SETTING) + "files/smile.gif"

        model.sendMessages(listOf(EmoticonsMessageExtra(url)))

        waitFor { model.conversationList.orEmpty().any { it.ext["imageUrl"] == url && it.sendStatus == 2 } }
        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? EmoticonsMessage)?.extra?.imageUrl == url } }
        layOutList()
        val cells = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<UserSendEmoticonsMessageCell>()
        assertEquals(listOf(url), cells.map { it.U()!!.extra.imageUrl })
    }

    /**
     * An order card sent on the page (the order picker's pick) shows a skeleton until the page has the order's info
     * from the server; then its cell shows the order's id, status and product.
     */
    @Test
    fun aSentOrderCardShowsItsOrderOnceThePageHasItsInfoFromTheServer() {
        data.newFolder("api", "v1", "shop_im", "shop", "order").resolve("simple_info.json").writeText(
            """{"order_info":{"order_id":"577001","product_name":"Blue mug","buy_num":2,"pay_amount_desc":"9.98 USD","seller_order_status_desc":"Shipped"}}"""
        )
        val model = openChat()

        model.sendOrderMessage("577001")

        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? OrderMessage)?.extra?.orderId == "577001" } }
        layOutList()
        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? OrderMessage)?.orderInfo != null } }
        layOutList()
        val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<UserSendOrderMessageCell>().first()
        assertEquals(listOf("577001", "Shipped"), listOf(cell.binding.extraBinding.firstText.text.toString(), cell.binding.extraBinding.thirdText.text.toString()))
        assertTrue(texts(cell.binding.infoCard).any { it.text.toString() == "Blue mug" })
        assertEquals(View.VISIBLE, cell.binding.extraBinding.secondLayout.visibility)
        assertTrue(server.asked.any { "/shop_im/shop/order/get_simple_info?order_id=577001" in it })
    }

    /** A refund card in the conversation shows the refunded order's product and status once the page has the order's info from the server. */
    @Test
    fun aRefundCardShowsItsOrderOnceThePageHasItsInfoFromTheServer() {
        data.newFolder("api", "v1", "shop_im", "shop", "order").resolve("simple_info.json").writeText(
            """{"order_info":{"order_id":"577002","product_name":"Red bowl","buy_num":1,"pay_amount_desc":"3 USD"}}"""
        )
        val model = openChat()

        model.sendMessages(listOf(OrderCardExtra("577002", 1, type = "order_reverse_card")))

        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? RefundMessage)?.extra?.orderId == "577002" } }
        layOutList()
        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? RefundMessage)?.refundInfo != null } }
        layOutList()
        layOutList(pageModel.currentState.renderList.orEmpty().indexOfFirst { it is RefundMessage && it.extra.orderId == "577002" })
        val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<UserSendRefundMessageCell>().first()
        assertTrue(texts(cell.binding.refundInfoCard).map { it.text.toString() }.containsAll(listOf("Red bowl", "3 USD")))
    }

    /** A product card sent on the page shows the product's name and price once the page has its info from the server. */
    @Test
    fun aSentProductCardShowsItsProductOnceThePageHasItsInfoFromTheServer() {
        data.newFolder("api", "v1", "shop_im", "shop", "product").resolve("detail.json").writeText(
            """{"data":{"product_id":"688001","product_name":"Green cup","sell_num":7,"is_available":true,"sku_min_price_desc":"4 USD","sku_max_price_desc":"6 USD"}}"""
        )
        val model = openChat()

        model.sendProductMessage("688001")

        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? ProductMessage)?.extra?.goodsId == "688001" } }
        layOutList()
        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? ProductMessage)?.productInfo != null } }
        // Earlier tests' messages stay in the IM's store: the list may hold more rows than it shows at once.
        layOutList(pageModel.currentState.renderList.orEmpty().indexOfFirst { (it as? ProductMessage)?.extra?.goodsId == "688001" })
        val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<UserSendProductMessageCell>().first()
        assertTrue(texts(cell.binding.productInfoCard).map { it.text.toString() }.containsAll(listOf("Green cup", "4 USD - 6 USD")))
        assertTrue(server.asked.any { "/shop_im/shop/product/get_detail?product_id=688001" in it })
    }

    /**
     * The buyers' info that the pages asked for: a page reads its buyer through the registry's info service, which keeps, for
     * the process, the IM user-info component of the first app's pigeon it met. That component keeps the users it got, and
     * the fetches still waiting or retried, from test to test, unless its own app's sign-out still reaches it (whether it does
     * depends on the tests before). A later page then finds its buyer there and asks the server nothing (its title shows the
     * kept name), or an earlier test's fetch lands on a later test's server. The component's own sign-out drops them (its
     * fetches cancelled, its users emptied), as a new process has none, so each test's page asks the server for its buyer.
     */
    private fun dropKeptBuyers() {
        val info = ServiceRegistry.getService(PigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService") as? PigeonInfoServiceImpl ?: return
        val kept = PigeonInfoServiceImpl::class.java.getDeclaredField("userInfoApi\$delegate").apply { isAccessible = true }.get(info) as Lazy<*>
        val buyers = kept.takeIf { it.isInitialized() }?.value as? SellerIMUserInfoComponent ?: return
        val fetched = buyers.gecPigeon.findComponentApi(UserInfoManagerComponentApi::class) ?: return
        (fetched as AbsPigeonGlobalProtocol).onBizAccountLoginEvent(false)
        waitFor { fetched.userInfoFlow().value.isEmpty() && buyers.userInfoFlow().value.isEmpty() }
    }

    /** Taps [view]'s row: the nearest of it and its parents that takes taps. */
    private fun tap(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The shown cell of the message with [text], once the page's list has laid out the model's cards (given to the
     * list here: the page submits them only while its conversation is active, and the synced conversation has no
     * settings yet).
     */
    private fun shownCell(text: String): View {
        // The model's cards follow its message list through its state, which may come a little later.
        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? ChatMessage)?.base?.content == text } }
        layOutList()
        // The list is reversed (newest at position 0); a message that failed keeps its local place in it.
        layOutList(pageModel.currentState.renderList.orEmpty().indexOfFirst { (it as? ChatMessage)?.base?.content == text })
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.text_view)?.text?.toString() == text }
    }

    /** The shown cell whose bubble shows [typed], once the page's cards hold its message. */
    private fun typedCell(typed: String): View {
        waitFor { pageModel.currentState.renderList.orEmpty().any { (it as? ChatMessage)?.base?.ext?.get("original_content") == typed } }
        layOutList()
        return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.text_view)?.text?.toString() == typed }
    }

    /**
     * Lays the page's list out with the model's cards at the test's size, at [at] when given (the page's window lays it
     * out again at its own size as the looper runs: the last layout is the test's).
     */
    private fun layOutList(at: Int? = null) {
        list.state.submitList(pageModel.currentState.renderList.orEmpty())
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        at?.let { list.scrollToPosition(it) }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Signed in, with the server keeping one buyer message of conversation 0:1:7001:501; opens the chat page of [chat]
     * (501's unless given) by the route once the IM has it ([received] runs once the IM is connected). The IM client's
     * store outlives a test (the messages that earlier tests sent stay), so each test sends its own text.
     */
    private fun openChat(chat: String = conversationId, received: () -> Unit = {}): ConversationDetailViewModel {

        data.newFolder("v1").resolve("messages.json").writeText(
            """[{"conversation_id":"$conversationId","conversation_short_id":11,"conversation_type":1,"server_message_id":9001,""" +
                """"index_in_conversation":1,"message_type":7,"sender":501,"content":"{\"text\":\"Is it in stock?\"}","create_time":1700000000000}]"""
        )
        data.root.resolve("v1/blocked_words.json").writeText("""["outside the app"]""")
        data.root.resolve("v1/double_check_words.json").writeText("""["whatsapp"]""")
        data.newFolder("api", "v1", "shop_im", "shop", "conversation").resolve("conversation_meta_info.json")
            .writeText("""{"meta_info":{"$conversationId":{"is_star":true,"tag_info":{"tag_name":"Wholesale"}}}}""")
        val user = data.newFolder("api", "v1", "shop_im", "shop", "user")
        data.newFolder("api", "v1", "shop_im", "shop", "risk").resolve("report_reasons.json")
            .writeText("""{"reasons":[{"reason_key":"spam","reason_text":"Spam"}]}""")
        user.resolve("info.json").writeText("""{"user_infos":[{"im_buyer_id":"501","screen_name":"Buyer 501"}]}""")
        user.resolve("token.json").writeText("""{"token":"t42","im_customer_service_id":"7001"}""")
        user.resolve("shop_and_customer_service_info.json").writeText(
            """{"shop_name":"Sample shop","shop_logo":"","im_shop_id":"9001","shop_region":"US","oec_shop_id":"8001",""" +
                """"customer_service_info":{"im_customer_service_id":"7001"},""" +
                """"customer_service_infos":[],"im_function_switches":[],"im_function_black_list":[],"access_sellers":{},"ext":{}}"""
        )
        server.load(data.root)
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
        StartApp.launch(null)
        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        waitFor { login.pigeonLoginFlow().value == true }
        PigeonRuntime.gecPigeon.pigeonIMClient.connect()
        received()
        val conversations = PigeonRuntime.gecPigeon.pigeonIMClient.getComponents().conversationService
        waitFor { conversations.getConversation(chat) != null }

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://im/chat").withParam("conversation", """{"conversationId":"$chat"}""").open())
        val started: Intent = shadowOf(from).nextStartedActivity
        pageController = Robolectric.buildActivity(ConversationDetailActivity::class.java, started).setup()
        val page = pageController.get()
        this.page = page
        list = page.window.decorView.requireViewById(R.id.recycler_view)
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
        waitFor { ConversationDetailViewModel.isConversationLoaded(model) || model.conversationList != null }
        pageModel = model
        return model
    }

    private fun waitForMessage(model: ConversationDetailViewModel, text: String, state: (UIMessageBaseInfo) -> Boolean): UIMessageBaseInfo {
        waitFor { model.conversationList.orEmpty().any { it.content == text && state(it) } }
        val message = model.conversationList.orEmpty().first { it.content == text && state(it) }
        assertEquals(conversationId, message.conversationId)
        return message
    }

    /** The message of [image]: its local file's url, or the server's url of its uploaded bytes. */
    private fun waitForImage(model: ConversationDetailViewModel, image: File, state: (UIMessageBaseInfo) -> Boolean): UIMessageBaseInfo {
        val picked = { it: UIMessageBaseInfo ->
            val url = (it.originMessage as Message2).extras["imageUrl"] as String?
            (url == "file://${image.path}" || image.readBytes().contentEquals(server.files[url.orEmpty().substringAfterLast("/files/")])) && state(it)
        }
        waitFor { model.conversationList.orEmpty().any(picked) }
        return model.conversationList.orEmpty().first(picked)
    }

    /** A message that the IM receives (the server's new-message notify, next on the user's message chain). */
    private fun receive(message: MessageBody) {
        val client = (PigeonRuntime.gecPigeon.pigeonIMClient as PigeonIMClientImpl).imClient
        // The IM's first sync (its inbox init, after the login) stores the user chain's cursor from the server; a notify
        // built on the cursor before that is off the chain and dropped.
        waitFor { client.storage.sequenceGenerator.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN) > 0 }
        val cursor = client.storage.sequenceGenerator.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN) + 1
        val notify = CommonResponse(
            cmd = IMCMD.NEW_MSG_NOTIFY.value, sequence_id = 0L, status_code = 0, inbox_type = 0,
            body = ResponseBody.of(IMCMD.NEW_MSG_NOTIFY.value, Logger2.ADAPTER, Logger2(message, cursor - 1, cursor, CursorType.CURSOR_TYPE_USER_MSG_CHAIN, 1, 1L)),
        )
        PigeonRuntime.gecPigeon.pigeonIMClient.sendPayload("pb", CommonResponse.ADAPTER.encode(notify))
    }

    /** Message [id] of [chat] (short id [shortId]) at [place] in it (its index and order), of type 1000 with [ext]. */
    private fun message(chat: String, shortId: Long, id: Long, place: Long, sender: Long, content: String, ext: Map<String, String>) =
        MessageBody.Builder().conversation_id(chat).conversation_short_id(shortId).conversation_type(1)
            .server_message_id(id).index_in_conversation(place).order_in_conversation(place).message_type(1000).sender(sender).content(content)
            .create_time(1700000000000 + id).ext(ext + ("s:client_message_id" to "received-$id")).build()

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
