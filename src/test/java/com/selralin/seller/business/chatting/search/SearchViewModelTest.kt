/*
 * Robolectric test of SearchViewModel, reached through a bare activity so the view model gets a
 * normal owner. setUp replaces the pigeon runtime with interface proxies built by fake. Their only
 * real answers are the app context, a Gson provider, a ThreadPools whose every method returns
 * Dispatchers.Unconfined, and an empty conversation list. It then runs the IM init task and drains
 * the main looper, and tearDown puts back what SavedPigeonPlaces holds. The test types a query and
 * pumps the looper until the asynchronous search succeeds, then sends an empty query and expects
 * the result cleared at once.
 */
package com.selralin.seller.business.chatting.search

import com.selralin.seller.business.chatting.SavedPigeonPlaces
import android.os.Looper
import androidx.activity.ComponentActivity
import app.conversation5.Conversation
import app.conversation5.ConversationStore
import app.global.AppHolder
import chat.depend.GsonProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.chatting.init.inittask.IMInitTask
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime
import v00.ThreadPools
import java.lang.reflect.Proxy

/** The chat search: an empty query clears the result without asking; a typed query shows the conversations whose buyer's name holds it (none here: no buyer is known). */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    class Host : ComponentActivity() {
        val viewModel by assemViewModel<SearchViewModel>()
    }

    private lateinit var places: SavedPigeonPlaces

    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        // This test's fake pigeon takes the app's place, and the registry's info service meets it: both go back after.
        places = SavedPigeonPlaces()
        val conversations = fake(ConversationStore::class.java) { if (it == "getConversations") emptyList<Conversation>() else null }
        val components = fake(PigeonIMComponents::class.java) { if (it == "getConversationService") conversations else null }
        PigeonRuntime.initPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    if (call == "getClient") fake(PigeonIMClient::class.java) { if (it == "getComponents") components else null } else null
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                else -> null
            }
        })
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
        IMInitTask().run()
        idle()
    }

    @After
    fun tearDown() {
        places.restore()
    }

    @Test
    fun aTypedQueryShowsItsMatchesAndAnEmptyOneClearsTheResult() {
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel

        viewModel.search("ann")
        // The search finishes off the test thread, so the looper is pumped until the state turns
        // SuccessState.
        await { viewModel.currentState.searchResult is SuccessState }
        val result = viewModel.currentState.searchResult()!!
        // Both lists are empty because the fake store returns no conversations; concatenating them
        // checks both at once.
        assertEquals(emptyList<Any>(), result.currentConvList + result.historyConvList)
        assertEquals("ann", viewModel.keyword)

        viewModel.search("")
        // No await here: an empty query must reset the result to Uninitialized before search
        // returns.
        assertEquals(Uninitialized, viewModel.currentState.searchResult)
    }

    private fun await(condition: () -> Boolean) {
        // Ten-second budget; each round drains the main looper, then sleeps 20 ms so background
        // work can post its result.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // Asserting after the loop makes a timeout fail the test instead of passing silently.
        assertEquals(true, condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a dynamic proxy for an interface type; answer gets only the method name, so overloads
     * share one answer and arguments are ignored, while equals, hashCode and toString are answered
     * here.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> when (val given = answer(method.name)) {
                    // NONE lets an answer return null for a method that would otherwise get a
                    // default.
                    NONE -> null
                    // A null answer means a default: false or zero for boolean, int and long, a
                    // fresh all-default fake for an interface return type, and null otherwise.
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
