/*
 * Checks the chat search page end to end against a PigeonRuntime whose IM client holds two open
 * conversations, with buyers 501 and 502. A signed-in account is set up, and a local server
 * answers the buyers' user info from a file written in setUp. The test loads the chat list and the
 * user infos first, opens im/search through SmartRouter from a host activity, builds the started
 * search activity, and types into its field. tearDown destroys the activities, replaces the
 * account, restores the saved pigeon places, logs out the late IM login, and stops the server.
 */
package com.selralin.seller.business.chatting.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationStore
import app.global.AppHolder
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import user.UserInfo
import chat.depend.GsonProvider
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.selralin.seller.business.chatting.SavedPigeonPlaces
import com.selralin.seller.business.chatting.logOutLateIMLogin
import com.bytedance.router.SmartRouter
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.selralin.seller.business.chatting.init.inittask.IMInitTask
import com.selralin.seller.init.ActivityStackInitTask
import depend.PigeonDepend
import depend.PigeonStorage
import depend.UserInfoApi
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import kotlinx.coroutines.Dispatchers
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pigeon.switchflow.PigeonHolder
import res.R
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import v00.ThreadPools
import java.io.File
import java.lang.reflect.Proxy

/**
 * The chat search (route im/search): a typed name finds the buyer's open conversation among those the IM
 * client holds, by the names the server gives its buyers; an empty query clears the results.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationSearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiStandInServer()
    /**
     * Controllers of the activities a test built, in the order they were built, for tearDown to
     * destroy.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    private lateinit var places: SavedPigeonPlaces

    /**
     * Runs in each test instance's constructor, before setUp: the application instance is set
     * before the router and activity stack tasks run.
     */
    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        AppHolder.init(app)
        // This test's fake pigeon takes the app's place, and the registry's info service meets it: both go back after.
        places = SavedPigeonPlaces()
        val open = listOf(conversation("0:1:7001:501", buyer = 501L), conversation("0:1:7001:502", buyer = 502L))
        // Only getConversations returns the two open conversations; other store calls get fake's
        // defaults.
        val conversations = fake(ConversationStore::class.java) { if (it == "getConversations") open else null }
        val components = fake(PigeonIMComponents::class.java) { if (it == "getConversationService") conversations else null }
        PigeonRuntime.initPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    if (call == "getClient") fake(PigeonIMClient::class.java) { if (it == "getComponents") components else null } else null
                }
                "getApplicationContext" -> app
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                "getUserInfoApi" -> UserInfoApi
                "storage" -> PigeonStorage(app)
                else -> null
            }
        })
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
        // Signed in: signed out, the IM's user info cache is dropped.
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
        // IMInitTask runs after the holder points at this pigeon and after sign-in.
        IMInitTask().run()
        // The data directory is cleared on each run, then info.json is written under it before the
        // server loads it.
        val data = File(app.filesDir, "search-data").apply { deleteRecursively() }
        File(data, "api/v1/shop_im/shop/user").apply { mkdirs() }.resolve("info.json").writeText(
            """{"user_infos":[{"im_buyer_id":"501","screen_name":"Ann Lee","avatar_url":""},""" +
                """{"im_buyer_id":"502","screen_name":"Bo Chan","avatar_url":""}]}"""
        )
        server.load(data)
        // start() gives the server's base URL, and the system property carries it to
        // ServiceLocator; tearDown clears it.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Destroys in reverse order, so the search page goes before its host.
        opened.reversed().forEach { it.pause().stop().destroy() }
        idle()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        idle()
        places.restore()
        logOutLateIMLogin()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aTypedNameFindsTheBuyersOpenConversationAndAnEmptyQueryClearsTheResults() {
        // The chat list holds the IM's open conversations and looks their buyers up (names from the server).
        val list = PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonConversationListComponentApi::class)
        // The list must hold both conversations and the user info component must know both buyers
        // before searching, since the results are matched by these names.
        list.refreshConversationList()
        await { list.conversationListFlow().value.size == 2 }
        val users = PigeonRuntime.gecPigeon.requireGlobalComponent(SellerIMUserInfoComponentApi::class)
        await { users.findUserInfo("501") != null && users.findUserInfo("502") != null }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        // open() reports whether a route matched; Robolectric only records the started intent, so
        // the test checks it and builds the page from it.
        assertTrue(SmartRouter.buildRoute(host, "ttseller://im/search").open())
        val intent: Intent? = shadowOf(app).nextStartedActivity
        assertEquals(ConversationSearchActivity::class.java.name, intent?.component?.className)
        val page = Robolectric.buildActivity(ConversationSearchActivity::class.java, intent).setup().also { opened += it }.get()
        val field = page.requireViewById<MuxEditTextField>(R.id.search_edit_text)

        // The lower-case query finds "Ann Lee" while "Bo Chan" stays hidden, so the match ignores
        // case in this case.
        field.input.setText("ann")
        await { "Ann Lee" in texts(page.window.decorView) }
        assertFalse("Bo Chan" in texts(page.window.decorView))
        field.input.setText("")
        await { "Ann Lee" !in texts(page.window.decorView) }
        // After the query is cleared, the results are gone and the state view is not shown either.
        assertFalse(page.requireViewById<View>(R.id.state_view).isShown)
    }

    /**
     * Every view in the tree, depth-first, starting with the root.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The text of each TextView that is shown, so hidden results do not count.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** An open conversation of [buyer] with the shop's agent 7001. */
    private fun conversation(id: String, buyer: Long): Conversation {
        // Extras marking the conversation as not closed, which the test treats as open.
        val settings = object : ConversationExtras {
            override val timestamp = 0L
            override val extras = mapOf("closed" to "false")
        }
        return fake(Conversation::class.java) { name ->
            when (name) {
                "getConversationId" -> id
                "getSettings" -> settings
                "getUpdatedTime" -> 1L
                "getMemberIds2" -> mutableListOf(buyer, 7001L)
                "getLastMessage" -> NONE
                else -> null
            }
        }
    }

    /** Runs the main looper until [done] holds (lookups run on background threads), at most ten seconds. */
    private fun await(done: () -> Boolean) {
        // Same polling as elsewhere: main looper runs, 20 ms sleeps, up to ten seconds, then
        // asserts.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Same proxy as in the other tests: identity equals and hashCode, NONE gives null, and a null
     * answer gives false, 0, 0L or an empty nested proxy by return type.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> when (val given = answer(method.name)) {
                    NONE -> null
                    null -> when (method.returnType) {
                        java.lang.Boolean.TYPE -> false
                        Integer.TYPE -> 0
                        java.lang.Long.TYPE -> 0L
                        else -> if (method.returnType.isInterface) fake(method.returnType) { null } else null
                    }
                    else -> given
                }
            }
        })

    /** An answer of null that the fakes pass on as it is. */
    private object NONE
}
