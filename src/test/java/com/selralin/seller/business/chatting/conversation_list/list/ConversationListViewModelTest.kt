package com.selralin.seller.business.chatting.conversation_list.list

import android.os.Looper
import androidx.activity.ComponentActivity
import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationStore
import app.global.AppHolder
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.HistoryListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarredListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import kotlinx.coroutines.flow.MutableStateFlow
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.selralin.seller.business.chatting.init.inittask.IMInitTask
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.DueSoonListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.HighPriorityListComponent
import com.selralin.seller.business.chatting.pigeon.list.container.ConversationListContainer
import chat2.UIConversation
import conversation.list.ConversationGroupType
import conversation.list.SortType
import message.starling.UIMessageBaseInfo
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime
import v00.ThreadPools
import java.lang.reflect.Proxy

/** The chat list's view model: it opens on the current group, shows the IM's open conversations and counts them in the group tabs. */
@RunWith(RobolectricTestRunner::class)
class ConversationListViewModelTest {

    private var store = listOf<Conversation>()

    class Host : ComponentActivity() {
        val viewModel by assemViewModel<ConversationListViewModel>()
    }

    /** The page's starred and history lists (their components wait in src/pending), empty here. */
    @ComponentApi(StarredListComponentApi::class)
    class NoStarred(override val gecPigeon: GECPigeon) : AbsConversationListProtocol(), StarredListComponentApi {
        override fun starredListFlow() = MutableStateFlow(emptyList<UIConversation>())
    }

    @ComponentApi(HistoryListComponentApi::class)
    class NoHistory(override val gecPigeon: GECPigeon) : AbsConversationListProtocol(), HistoryListComponentApi {
        override fun historyListFlow() = MutableStateFlow(emptyList<UIConversation>())
    }

    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        val conversations = fake(ConversationStore::class.java) { if (it == "getConversations") store else null }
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
        createContainer(PigeonRuntime.gecPigeon, ConversationListContainer::class) {
            addComponent(DueSoonListComponent::class)
            addComponent(HighPriorityListComponent::class)
            addComponent(NoStarred::class)
            addComponent(NoHistory::class)
        }
        idle()
    }

    @Test
    fun theListOpensOnTheCurrentGroupWithTheOpenConversationsCountedInItsTab() {
        store = listOf(conversation("a", updatedAt = 1), conversation("b", updatedAt = 3), conversation("c", updatedAt = 2))
        showOpenList()
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel

        await { viewModel.currentState.renderList?.size == 3 }
        assertEquals(ConversationGroupType.CURRENT, viewModel.currentState.curGroupType)
        assertEquals(setOf("a", "b", "c"), viewModel.currentState.renderList!!.map { it.conversationId }.toSet())
        await { viewModel.currentState.tabList.first().text.endsWith("(3)") }
        assertEquals(ConversationGroupType.CURRENT, viewModel.currentState.tabList.first().groupType)
    }

    @Test
    fun theListSortsByWaitTimeUntilTheLastMessageOrderIsChosen() {
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        await { viewModel.currentState.renderList != null }
        // The current group's own list stops here, so only the list below is shown.
        viewModel.switchJob?.cancel()

        viewModel.publishRenderList(
            listOf(shown("a", updatedAt = 1, waitingSince = 50), shown("b", updatedAt = 3), shown("c", updatedAt = 2, waitingSince = 10)),
            ConversationGroupType.CURRENT,
        )
        assertEquals(listOf("c", "a", "b"), viewModel.currentState.renderList!!.map { it.conversationId })
        viewModel.setSortType(SortType.LAST_MESSAGE, true)
        assertEquals(listOf("b", "c", "a"), viewModel.currentState.renderList!!.map { it.conversationId })
    }

    /** A listed conversation; one waiting for a reply has its countdown since waitingSince. */
    private fun shown(id: String, updatedAt: Long, waitingSince: Long? = null) = UIConversation(
        conversationId = id,
        conversationShortId = id,
        lastMessage = UIMessageBaseInfo(),
        updatedTime = updatedAt,
        isCurrentConversation = true,
        originConversation = id,
        hasReply = waitingSince == null,
        countDownTime = waitingSince ?: 0L,
    )

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showOpenList() =
        PigeonRuntime.gecPigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single().onQueryConversationEvent(null)

    private fun conversation(id: String, updatedAt: Long): Conversation {
        val settings = object : ConversationExtras {
            override val timestamp = 0L
            override val extras = mapOf("closed" to "false")
        }
        return fake(Conversation::class.java) { name ->
            when (name) {
                "getConversationId" -> id
                "getSettings" -> settings
                "getUpdatedTime" -> updatedAt
                "getMemberIds2" -> mutableListOf<Long>()
                "getLastMessage" -> NONE
                else -> null
            }
        }
    }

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
