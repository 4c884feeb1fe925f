package com.selralin.seller.business.chatting.conversation_list

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.setting.formatDateOrTime
import java.util.Date
import androidx.recyclerview.widget.RecyclerView
import app.protector.ProtectorPrefs
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.base.PigeonIMLogicComponent
import com.selralin.seller.business.chatting.conversation_list.container.ConversationListContainerFragmentPigeon
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListFragment
import com.selralin.seller.business.main.MainActivity
import conversation.list.ConversationGroupType
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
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

/** The main screen's im tab: signed in, its page lists the conversations the IM synced from the server. */
@RunWith(RobolectricTestRunner::class)
class ConversationListTabStartTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private var screen: Activity? = null

    @After
    fun signOut() {
        screen?.finish()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // A token request that the open tab started before the sign-out logs the IM in when it returns
        // (the login component does not look at the seller again): log it out once more, as the sign-out does.
        if (!waitUntil { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }) {
            (PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class) as PigeonIMLogicComponent).imLogout()
        }
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun theImTabListsTheSyncedConversations() {
        val page = openImTab("{}")
        // Once, beside any conversation an earlier sign-in of this user left in the IM's tables.
        waitFor { page.viewModel.currentState.renderList.orEmpty().count { it.conversationId == "0:1:7001:501" } == 1 }
    }

    /** The title's Starred group: the IM's group list from the server (GET_CONVERSATION_GROUP_LIST) shows the starred chat, starred. */
    @Test
    fun theStarredGroupShowsTheServersStarredConversation() {
        val page = openImTab("""{"starred_9001":["0:1:7001:501"]}""")
        waitFor { page.viewModel.currentState.renderList.orEmpty().any { it.conversationId == "0:1:7001:501" } }

        page.viewModel.switchGroupType(ConversationGroupType.STAR)
        waitFor {
            val state = page.viewModel.currentState
            state.curGroupType == ConversationGroupType.STAR && state.renderList?.map { it.conversationId to it.isStar } == listOf("0:1:7001:501" to true)
        }
    }

    /**
     * A row shows its buyer (the server's user info), its last message and that message's time (5 March 2025), not the time
     * of the sync; after other tests of the run (the IM's first sync runs once a run) the conversation holds what they
     * stored and sent, and the row shows that last message and the conversation's time.
     */
    @Test
    fun aRowShowsItsBuyerLastMessageAndTheMessagesTime() {
        val page = openImTab("{}", sentAt = 1_741_176_000_000L)
        waitFor { page.viewModel.currentState.renderList.orEmpty().any { it.conversationId == "0:1:7001:501" } }
        val list = views(page.requireView()).filterIsInstance<RecyclerView>().first { (it.adapter?.itemCount ?: 0) > 0 }
        fun row(): List<String> {
            val at = page.viewModel.currentState.renderList.orEmpty().indexOfFirst { it.conversationId == "0:1:7001:501" }
            list.scrollToPosition(at)
            ShadowLooper.idleMainLooper()
            return list.findViewHolderForAdapterPosition(at)?.itemView?.let { texts(it) }.orEmpty()
        }
        fun shown(): List<String> {
            val item = page.viewModel.currentState.renderList.orEmpty().first { it.conversationId == "0:1:7001:501" }
            val sent = item.lastMessage.createdAt
            return if (sent == 1_741_176_000_000L) listOf("Buyer 501", "{\"text\":\"Is it in stock?\"}", "05/03/2025")
            else listOf(item.lastMessage.content, formatDateOrTime(Date(item.updatedTime)))
        }
        assertTrue("row ${row()}, expected ${shown()}", waitUntil { row().containsAll(shown()) })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Signed in against the server stand-in keeping one buyer message (sent at [sentAt]) and the conversation [groups];
     * once the IM has logged in and synced, the main screen opens its im tab; returns the tab's chat list page.
     */
    private fun openImTab(groups: String, sentAt: Long = System.currentTimeMillis() - 60_000): ConversationListFragment {
        val v1 = data.newFolder("v1")
        v1.resolve("messages.json").writeText(
            """[{"conversation_id":"0:1:7001:501","conversation_short_id":11,"conversation_type":1,"server_message_id":9001,""" +
                """"index_in_conversation":1,"message_type":7,"sender":501,"content":"{\"text\":\"Is it in stock?\"}",""" +
                """"create_time":$sentAt}]"""
        )
        v1.resolve("conversation_groups.json").writeText(groups)
        val user = data.newFolder("api", "v1", "shop_im", "shop", "user")
        user.resolve("info.json").writeText("""{"user_infos":[{"im_buyer_id":"501","screen_name":"Buyer 501"}]}""")
        user.resolve("token.json").writeText("""{"token":"t42","im_customer_service_id":"7001"}""")
        user.resolve("shop_and_customer_service_info.json").writeText(
            """{"shop_name":"Sample shop","shop_logo":"","im_shop_id":"9001","shop_region":"US","oec_shop_id":"8001",""" +
                """"customer_service_info":{"im_customer_service_id":"7001"},""" +
                """"customer_service_infos":[],"im_function_switches":[],"im_function_black_list":[],"access_sellers":{},"ext":{}}"""
        )
        // The shop's chat settings, which each chat list's sign-in collector (ChatBusinessLogicAssem's, an earlier test's too) asks
        // for: a failed fetch there is an uncaught failure that the crash protector counts, and a third opens the safe-mode page.
        user.resolveSibling("config").apply { mkdirs() }.resolve("shop_and_customer_service_config.json").writeText("""{"shop_config":{}}""")
        server.load(data.root)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
        // The crash protector's count lives on in the JVM (ProtectorPrefs keeps its preferences): uncaught
        // background failures of earlier tests would open the safe-mode page instead of the main screen.
        ProtectorPrefs.clearCrashState()

        screen = StartApp.launch(null)
        val main = screen as MainActivity
        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        waitFor { login.pigeonLoginFlow().value == true }
        PigeonRuntime.gecPigeon.pigeonIMClient.connect()
        main.openTab("im")

        fun page(): ConversationListFragment? = main.supportFragmentManager.fragments.asSequence()
            .flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ConversationListContainerFragmentPigeon>()
            .flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ConversationListFragment>()
            .firstOrNull()
        waitFor { page() != null }
        return page()!!
    }

    /** Runs the main looper until [done] holds (the IM's requests run on background threads), at most ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        assertTrue(waitUntil(done))
    }

    private fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return done()
    }
}
