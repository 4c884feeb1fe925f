package com.selralin.seller.business.chatting.conversation_detail

import com.selralin.seller.business.chatting.logOutLateIMLogin
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import user.UserInfo

/**
 * A signed-in start by the route ttseller://im/chat shows the conversation's messages: the IM's login starts its data
 * sync (every inbox pulled from the server), so the chat page finds the conversation and lists its messages, with no
 * chat list in between.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRouteStartTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private val pages = mutableListOf<ActivityController<out Activity>>()
    private val conversationId = "0:1:7001:501"

    @After
    fun signOut() {
        // The page goes away with its test: its model's collectors would otherwise outlive its container.
        pages.reversed().forEach { page ->
            val state = (page.get() as LifecycleOwner).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) page.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) page.stop()
            if (!page.get().isDestroyed) page.destroy()
        }
        PigeonRuntime.gecPigeon.containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        logOutLateIMLogin()
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun theChatRouteShowsTheConversationsMessagesOnceTheIMHasLoggedIn() {
        data.newFolder("v1").resolve("messages.json").writeText(
            """[{"conversation_id":"$conversationId","conversation_short_id":11,"conversation_type":1,"server_message_id":9001,""" +
                """"index_in_conversation":1,"message_type":1000,"sender":501,"content":"Is it in stock?","ext":{"type":"text"},""" +
                """"create_time":${System.currentTimeMillis() - 60_000}}]"""
        )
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
        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        waitFor { login.pigeonLoginFlow().value == true }
        // No chat list asks for a sync: the login's own sync brings the server's conversation.
        val conversations = PigeonRuntime.gecPigeon.pigeonIMClient.getComponents().conversationService
        waitFor { conversations.getConversation(conversationId)?.settings != null }

        val shown = start(Uri.parse("ttseller://im/chat?conversation=" + Uri.encode("""{"conversationId":"$conversationId"}""")))

        assertEquals(ConversationDetailActivity::class.java, shown.javaClass)
        val model = (shown as ConversationDetailActivity).let { p -> p.viewModelStore.keys().map { p.viewModelStore[it] } }
            .filterIsInstance<ConversationDetailViewModel>().single()
        // The IM's store outlives a test: the newest page may hold only the messages that earlier tests sent.
        waitFor { model.conversationList.orEmpty().isNotEmpty() }
    }

    /** As the start does (launcher.StartApp.launch): the launcher activity with [uri], then each activity it starts; returns the last. */
    private fun start(uri: Uri): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var intent: Intent? = Intent(main).setClassName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name).setData(uri)
        while (intent != null) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            pages.add(Robolectric.buildActivity(cls, intent).setup())
            ShadowLooper.idleMainLooper()
            intent = shadowOf(pages.last().get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        return pages.last().get()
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
