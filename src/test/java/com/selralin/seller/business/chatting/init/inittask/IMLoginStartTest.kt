package com.selralin.seller.business.chatting.init.inittask

import com.selralin.seller.business.chatting.logOutLateIMLogin
import app.conversation6.getPeerId
import app.conversation6.isConversationActive
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import user.UserInfo

/**
 * A signed-in start logs the IM in through the app's init (IMInjectInitTask, IMInitTask's global components,
 * IMBizAccountInitTask): the seller's sign-in reaches the IM login component, which fetches the IM token and the
 * shop's region from the server and logs the IM client in against the token's api_url.
 */
@RunWith(RobolectricTestRunner::class)
class IMLoginStartTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // The sign-out reaches the IM login component on the main looper and logs the IM out.
        logOutLateIMLogin()
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aSignedInStartLogsTheIMInAgainstTheServedTokensApi() {
        val url = startSignedIn()

        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        assertTrue(PigeonRuntime.gecPigeon.pigeonIMClient.isRunning())
        val auth = login.pigeonAuthInfoFlow().value!!
        assertEquals("7001", auth.uid)
        assertEquals("US", auth.extra?.get("websocket_switch_region"))
        // The IM's requests go to the token's api_url, which the server names as its own.
        assertEquals(url, PigeonRuntime.gecPigeon.pigeonIMClient.getOptions2().getBaseUrl())
    }

    /**
     * Once logged in, a sync (as the conversation list's refresh asks it) initialises the inbox from the server's messages,
     * then the conversations it made take their info from the server: active, with the buyer as the peer.
     */
    @Test
    fun theIMsFirstSyncTakesTheServersConversations() {
        data.newFolder("v1").resolve("messages.json").writeText(
            """[{"conversation_id":"0:1:7001:501","conversation_short_id":11,"conversation_type":1,"server_message_id":9001,""" +
                """"index_in_conversation":1,"message_type":7,"sender":501,"content":"{\"text\":\"Is it in stock?\"}",""" +
                """"create_time":${System.currentTimeMillis() - 60_000}}]"""
        )
        startSignedIn()

        PigeonRuntime.gecPigeon.pigeonIMClient.connect()
        val conversations = PigeonRuntime.gecPigeon.pigeonIMClient.getComponents().conversationService
        waitFor { conversations.getConversation("0:1:7001:501") != null }
        assertEquals(11L, conversations.getConversation("0:1:7001:501")!!.shortId)
        // The synced info and the last message may land at different times: wait for both (active needs both).
        waitFor { conversations.getConversation("0:1:7001:501")!!.let { it.settings != null && it.isConversationActive() } }
        assertEquals("501", conversations.getConversation("0:1:7001:501")!!.getPeerId())
    }

    /**
     * After a sign-out, the next login's store reads the conversations from the conversation table, which keeps no info or
     * last message: they take the last message from the message table and their info from the server again.
     */
    @Test
    fun aReLoginsConversationsFromTheTableTakeTheirInfoAgain() {
        theIMsFirstSyncTakesTheServersConversations()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        waitFor { login.pigeonLoginFlow().value == true }

        val conversations = PigeonRuntime.gecPigeon.pigeonIMClient.getComponents().conversationService
        waitFor { conversations.getConversation("0:1:7001:501")?.settings != null }
        assertTrue(conversations.getConversation("0:1:7001:501")!!.isConversationActive())
    }

    /** Starts signed in against the server holding the IM token and the shop's data; returns once the IM is logged in. */
    private fun startSignedIn(): String {
        val user = data.newFolder("api", "v1", "shop_im", "shop", "user")
        user.resolve("token.json").writeText("""{"token":"t42","im_customer_service_id":"7001"}""")
        user.resolve("shop_and_customer_service_info.json").writeText(
            """{"shop_name":"Sample shop","shop_logo":"","im_shop_id":"9001","shop_region":"US","oec_shop_id":"8001",""" +
                """"customer_service_info":{"im_customer_service_id":"7001"},""" +
                """"customer_service_infos":[],"im_function_switches":[],"im_function_black_list":[],"access_sellers":{},"ext":{}}"""
        )
        server.load(data.root)
        val url = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, url)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))

        StartApp.launch(null)
        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        waitFor { login.pigeonLoginFlow().value == true }
        return url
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
