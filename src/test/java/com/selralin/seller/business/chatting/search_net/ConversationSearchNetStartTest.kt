package com.selralin.seller.business.chatting.search_net

import com.selralin.seller.business.chatting.SavedPigeonPlaces
import com.selralin.seller.business.chatting.logOutLateIMLogin
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.chat.model2.SearchScope
import app.pigeon.PigeonIMClientImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import assem.viewmodel.Uninitialized
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import user.UserInfo

/**
 * The chat search by the server (route ttseller://im/search_es), signed in: a keyword typed and sent lists the server's
 * matching chat under the messages; emptying the box clears the results; View all opens the customer list page.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationSearchNetStartTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private val pages = mutableListOf<ActivityController<out Activity>>()
    // The registry's info service, which the page's names come from, meets this test's pigeon; the earlier one goes back after.
    private val places = SavedPigeonPlaces()

    @After
    fun signOut() {
        pages.reversed().forEach { page ->
            val state = (page.get() as LifecycleOwner).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) page.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) page.stop()
            if (!page.get().isDestroyed) page.destroy()
        }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        logOutLateIMLogin()
        waitFor { !PigeonRuntime.gecPigeon.pigeonIMClient.isRunning() }
        places.restore()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aTypedKeywordListsTheServersMatchingChatAndAnEmptyBoxClearsThem() {
        signInWithChats(listOf("501"))

        val page = start(Uri.parse("ttseller://im/search_es")) as ConversationSearchNetActivity
        val box = page.binding.searchEditText.input
        box.setText("STOCK")
        box.onEditorAction(EditorInfo.IME_ACTION_DONE)

        // Found by its message's text, whatever the case; the row shows the buyer, by the name the server gives.
        waitFor {
            page.viewModel.currentState.searchResult()?.messageConvResult?.convList
                ?.map { it.conversation.pigeonUid } == listOf("501") && "Ann Lee" in texts(page.binding.powerList)
        }
        assertEquals("MSG", page.viewModel.currentState.searchResult()?.messageConvResult?.convList?.single()?.getSearchFromType()?.name)

        box.setText("")
        waitFor { page.viewModel.currentState.searchResult is Uninitialized && "Ann Lee" !in texts(page.binding.powerList) }
        assertEquals(View.GONE, page.binding.stateView.visibility)
    }

    /** Over five customers found: the page shows five (on a screen tall enough for them), and View all opens the customer list page, which lists them all. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun viewAllOpensTheCustomerListPageWithEveryMatchingCustomer() {
        signInWithChats((501..506).map { it.toString() })
        val page = start(Uri.parse("ttseller://im/search_es")) as ConversationSearchNetActivity
        page.binding.searchEditText.input.setText("50")
        page.binding.searchEditText.input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { page.viewModel.currentState.searchResult()?.customerConvResult?.convList?.size == 6 }
        waitFor { texts(page.binding.powerList).count { it == "Ann Lee" || it.startsWith("Buyer ") } == 5 }

        views(page.binding.powerList).filterIsInstance<TextView>().single { it.text == "View all" && it.isShown }.let { it.parent as View }.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ConversationSearchListActivity::class.java.name, next.component!!.className)
        val listPage = Robolectric.buildActivity(ConversationSearchListActivity::class.java, next).also { pages.add(it) }.setup().get()
        val list = listPage.viewModelStore.keys().map { listPage.viewModelStore[it] }.filterIsInstance<SearchViewModel>().single()
        waitFor {
            list.currentState.searchResult()?.customerConvResult?.convList?.map { it.conversation.pigeonUid }?.sorted() == (501..506).map { it.toString() }
        }
        assertEquals(SearchScope.CUSTOMER, list.searchEsFromType)
    }

    /**
     * Signed in against the server stand-in that keeps one buyer message of each buyer's chat with the IM user 7001, the IM
     * logged in and synced. Buyer 501's chat is the other chat tests' (the IM's tables keep a user's chats from test to test).
     */
    private fun signInWithChats(buyers: List<String>) {
        data.newFolder("v1").resolve("messages.json").writeText(buyers.mapIndexed { i, buyer ->
            val (shortId, serverId) = if (buyer == "501") 11 to 9001 else 20 + i to 9100 + i
            """{"conversation_id":"0:1:7001:$buyer","conversation_short_id":$shortId,"conversation_type":1,"server_message_id":$serverId,""" +
                """"index_in_conversation":1,"message_type":1000,"sender":$buyer,"content":"Is it in stock?","ext":{"type":"text"},""" +
                """"create_time":${System.currentTimeMillis() - 60_000}}"""
        }.joinToString(",", "[", "]"))
        val user = data.newFolder("api", "v1", "shop_im", "shop", "user")
        // The buyers' names (501's as the other chat tests give it), which the page asks for the rows it shows.
        user.resolve("info.json").writeText(buyers.joinToString(",", """{"user_infos":[""", "]}") {
            """{"im_buyer_id":"$it","screen_name":"${if (it == "501") "Ann Lee" else "Buyer $it"}","avatar_url":""}"""
        })
        user.resolve("token.json").writeText("""{"token":"t42","im_customer_service_id":"7001"}""")
        user.resolve("shop_and_customer_service_info.json").writeText(
            """{"shop_name":"Sample shop","shop_logo":"","im_shop_id":"9001","shop_region":"US","oec_shop_id":"8001",""" +
                """"customer_service_info":{"im_customer_service_id":"7001"},""" +
                """"customer_service_infos":[],"im_function_switches":[],"im_function_black_list":[],"access_sellers":{},"ext":{}}"""
        )
        server.load(data.root)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The IM client is kept while an earlier test's pigeon holds it, with its inbox marked initialised by that test's login:
        // as on a fresh install, this login's inbox init takes the server's chats.
        (PigeonRuntime.gecPigeon.pigeonIMClient as PigeonIMClientImpl).imClient.storage.sequenceGenerator.setInboxInitialized(0, false)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
        val login = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        waitFor { login.pigeonLoginFlow().value == true }
        // The login's inbox sync ends before the test does: one still running at the sign-out would mark the next login's
        // inbox as synced.
        val conversations = PigeonRuntime.gecPigeon.pigeonIMClient.getComponents().conversationService
        waitFor { buyers.all { conversations.getConversation("0:1:7001:$it")?.settings != null } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
