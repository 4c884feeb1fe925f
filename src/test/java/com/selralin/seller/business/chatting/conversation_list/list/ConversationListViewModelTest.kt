/*
 * Checks ConversationListViewModel, ConversationListFragment and the list container against a
 * Pigeon runtime built from dynamic proxies. Open conversations come from the test's store list.
 * The star, history and unassigned group managers are test components fed from shared flows in the
 * companion. setUp starts the runtime, runs IMInitTask and builds a ConversationListContainer
 * holding those components. A test then fills store and calls showOpenList, or sets a companion
 * flow. It opens a host activity and polls the main looper until the view model's state or the
 * laid-out rows match. tearDown destroys every opened activity and empties the shared flows and
 * counters.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDropViewItemLayoutBinding
import com.selralin.seller.R
import com.selralin.seller.business.chatting.conversation_list.assem.ConversationTitleViewAssem
import com.selralin.seller.business.chatting.conversation_list.container.ConversationListContainerFragmentPigeon
import com.selralin.seller.business.chatting.conversation_list.tip.ConversationListTipAssem
import com.selralin.seller.business.chatting.conversation_list.cell.ConversationCell
import androidx.fragment.app.FragmentActivity
import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationStore
import app.global.AppHolder
import app.operator.OperatorManager
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.components.api.HistoryGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.UnassignedGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.UnassignedGroupListComponent
import okio.ByteString.Companion.encodeUtf8
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.HistoryGroupListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.StarredGroupListComponent
import im.message.ActionResult
import im.message.MessageKind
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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

    /**
     * The open conversations the fake ConversationStore returns; it is read at every
     * getConversations call, so a test sets it and then calls showOpenList.
     */
    private var store = listOf<Conversation>()

    /**
     * A bare activity that only supplies the view model.
     */
    class Host : FragmentActivity() {
        val viewModel by assemViewModel<ConversationListViewModel>()
    }

    /** The chat list container's layout with its title and tip pieces, added to their views as the container adds them. */
    class AssemHost : FragmentActivity() {
        /**
         * The same view model type as Host's, in an activity that also hosts the tip and title
         * pieces.
         */
        val viewModel by assemViewModel<ConversationListViewModel>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The layout goes in first: the tip's slot id and the title's container id both refer
            // to views in it.
            setContentView(R.layout.chat_conversation_list_container)
            assemble {
                uiSlotAssem(this@AssemHost) {
                    assemClass(ConversationListTipAssem::class)
                    slotId(R.id.conversation_list_tip)
                }
                uiContentAssem(this@AssemHost) {
                    assemClass(ConversationTitleViewAssem::class)
                    containerId(R.id.conversation_title_view)
                }
            }
        }
    }

    /** The star and history groups' list managers (pending), serving the conversations the test gives. */
    @ComponentApi(StarGroupListManagerComponentApi::class)
    class ServedStars(override val gecPigeon: GECPigeon) : AbsConversationListProtocol(), StarGroupListManagerComponentApi {
        /**
         * Returns the companion's starred flow, so a value a test sets is what the star group
         * lists.
         */
        override fun serviceStarListFlow() = starred
        override suspend fun refresh(): MessageKind = MessageKind.ImageKind
        /**
         * Fails once after starPageFails is set, because getAndSet clears the flag; otherwise it
         * succeeds and counts one page in starPagesAsked.
         */
        override suspend fun loadMore(): ActionResult {
            // A failing page request, as on a network error, asks nothing.
            if (starPageFails.getAndSet(false)) throw IllegalStateException("network error")
            // The count rises only after the success result is built, so a thrown call leaves it
            // unchanged.
            return ActionResult.success().also { starPagesAsked.incrementAndGet() }
        }
    }

    @ComponentApi(HistoryGroupListManagerComponentApi::class)
    class ServedHistory(override val gecPigeon: GECPigeon) : AbsConversationListProtocol(), HistoryGroupListManagerComponentApi {
        /**
         * History is always empty and its related-conversation search finds nothing.
         */
        override fun serviceHistoryListFlow() = MutableStateFlow(emptyList<Conversation>())
        override fun searchRelatedConversations(userIds: List<String>, excludeConvIds: List<String>) = emptyList<Conversation>()
        override suspend fun refresh(): MessageKind = MessageKind.ImageKind
        override suspend fun loadMore() = ActionResult.success()
    }

    @ComponentApi(UnassignedGroupListManagerComponentApi::class)
    class ServedUnassigned(override val gecPigeon: GECPigeon) : AbsConversationListProtocol(), UnassignedGroupListManagerComponentApi {
        /**
         * Unassigned rows come from the companion flow a test sets.
         */
        override fun serviceUnassignedListFlow() = unassigned
        override suspend fun refresh(): MessageKind = MessageKind.ImageKind
        override suspend fun loadMore() = ActionResult.success()
        /**
         * The read flow holds short ids as strings: setOf("6") marks the conversation with short
         * id 6 as read.
         */
        override fun readStatusFlow() = read
        /**
         * Marking a conversation read here does nothing, so read state changes only when a test
         * sets read.
         */
        override fun setReadStatus(conversationId: String, isRead: Boolean) {}
        override fun clearReadStatus() {}
    }

    /**
     * The container builds the served components from their classes, so the lists and counters
     * they share with the test live here.
     */
    companion object {
        val starred = MutableStateFlow(emptyList<Conversation>())
        val unassigned = MutableStateFlow(emptyList<Conversation>())
        val read = MutableStateFlow(emptySet<String>())
        /**
         * Counts the star pages served; the failing test expects 0 and then 1.
         */
        val starPagesAsked = java.util.concurrent.atomic.AtomicInteger()
        /**
         * When set, the next star page request throws.
         */
        val starPageFails = java.util.concurrent.atomic.AtomicBoolean()
    }

    /**
     * Every activity a test opens, kept for tearDown.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<out FragmentActivity>>()

    /** Each test's activities are destroyed after it, and the served lists emptied, so no test sees another's. */
    @After
    fun tearDown() {
        // Activities are taken down before the shared flows and counters are reset.
        opened.forEach { it.pause().stop().destroy() }
        starred.value = emptyList()
        unassigned.value = emptyList()
        read.value = emptySet()
        starPagesAsked.set(0)
        starPageFails.set(false)
        // Lets main-looper work posted by the resets run before the next test.
        idle()
    }

    /**
     * Builds an activity of the given type, takes it through create, start and resume, and records
     * its controller.
     */
    private fun <A : FragmentActivity> open(type: Class<A>): A = Robolectric.buildActivity(type).setup().also { opened += it }.get()

    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        // Proxy chain: the dependency's network client factory gives a client whose components
        // give this store. getConversations then answers the current store list.
        val conversations = fake(ConversationStore::class.java) { if (it == "getConversations") store else null }
        val components = fake(PigeonIMComponents::class.java) { if (it == "getConversationService") conversations else null }
        // The runtime's dependency: its thread pools all give Dispatchers.Unconfined, and methods
        // it does not name answer defaults from fake.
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
        // The app's IM init runs on the runtime just set, before the list container is built.
        IMInitTask().run()
        // The list container gets the due-soon, high-priority and group list components. In place
        // of the star, history and unassigned list managers, it gets the test's own managers.
        createContainer(PigeonRuntime.gecPigeon, ConversationListContainer::class) {
            addComponent(DueSoonListComponent::class)
            addComponent(HighPriorityListComponent::class)
            addComponent(ServedStars::class)
            addComponent(StarredGroupListComponent::class)
            addComponent(ServedHistory::class)
            addComponent(HistoryGroupListComponent::class)
            addComponent(ServedUnassigned::class)
            addComponent(UnassignedGroupListComponent::class)
        }
        // Lets the container's setup work on the main looper finish before a test starts.
        idle()
    }

    @Test
    fun theListOpensOnTheCurrentGroupWithTheOpenConversationsCountedInItsTab() {
        // Update times 1, 3 and 2 differ from store order; the test checks which conversations
        // show, not their order.
        store = listOf(conversation("a", updatedAt = 1), conversation("b", updatedAt = 3), conversation("c", updatedAt = 2))
        // Sends the query event before the host opens, so the view model's first list can hold all
        // three.
        showOpenList()
        val viewModel = open(Host::class.java).viewModel

        await { viewModel.currentState.renderList?.size == 3 }
        assertEquals(ConversationGroupType.CURRENT, viewModel.currentState.curGroupType)
        assertEquals(setOf("a", "b", "c"), viewModel.currentState.renderList!!.map { it.conversationId }.toSet())
        // The first tab counts the open conversations in its text, as (3).
        await { viewModel.currentState.tabList.first().text.endsWith("(3)") }
        assertEquals(ConversationGroupType.CURRENT, viewModel.currentState.tabList.first().groupType)
    }

    @Test
    fun theStarredGroupListsTheServedStarsAndMarksAnOpenOneStarred() {
        // The same conversation is later served as starred too.
        val open = conversation("a", updatedAt = 1)
        store = listOf(open)
        showOpenList()
        val viewModel = open(Host::class.java).viewModel
        await { viewModel.currentState.renderList?.size == 1 }

        // b has short id 7 and no open counterpart in the store.
        starred.value = listOf(conversation("b", updatedAt = 2, shortId = 7), open)
        viewModel.switchGroupType(ConversationGroupType.STAR)
        // Group type and list size are checked together, so a list from before the switch does not
        // pass.
        await { viewModel.currentState.curGroupType == ConversationGroupType.STAR && viewModel.currentState.renderList?.size == 2 }
        val shown = viewModel.currentState.renderList!!.associateBy { it.conversationId }
        // The open conversation keeps its row, now starred; the other is a closed (history) one, by its short id.
        assertEquals(setOf("a", "7"), shown.keys)
        assertEquals(true, shown.getValue("a").isStar && shown.getValue("a").isCurrentConversation)
        assertEquals(false, shown.getValue("7").isCurrentConversation)
    }

    @Test
    fun scrollingThePagesStarredGroupToItsLastRowsAsksTheStarListForItsNextPage() {
        // A plain activity hosts the real page fragment, which commitNow adds at once.
        val host = open(FragmentActivity::class.java)
        val page = ConversationListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        await { page.viewModel.currentState.renderList != null }
        // Twelve starred conversations whose short ids and update times run from 1 to 12.
        starred.value = (1..12).map { conversation("s$it", updatedAt = it.toLong(), shortId = it.toLong()) }
        page.viewModel.switchGroupType(ConversationGroupType.STAR)
        await { page.viewModel.currentState.renderList?.size == 12 }

        val list = page.binding.conversationList
        // Each poll measures the list at 480 by 800, lays it out and scrolls to the last row,
        // index 11. It repeats until the star manager has served a page.
        await {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            list.scrollToPosition(11)
            starPagesAsked.get() > 0
        }
    }

    @Test
    fun aLoadMoreWhosePageRequestFailsLeavesTheNextLoadMoreAskingForThePage() {
        // The page opens on its default group, then switches to starred so loadMore goes to the
        // star manager.
        val viewModel = open(Host::class.java).viewModel
        await { viewModel.currentState.renderList != null }
        viewModel.switchGroupType(ConversationGroupType.STAR)
        await { viewModel.currentState.curGroupType == ConversationGroupType.STAR }

        // The next page request throws, as on a network error.
        starPageFails.set(true)
        // join waits for the launched load to finish; the thrown request counts no page.
        runBlocking { viewModel.loadMore().join() }
        assertEquals(0, starPagesAsked.get())
        // The failing call cleared the flag, so this load reaches the manager and counts one page.
        runBlocking { viewModel.loadMore().join() }
        assertEquals(1, starPagesAsked.get())
    }

    @Test
    fun theUnassignedGroupShowsOneRowAShortIdNamedFromItsExtrasWithADotUntilRead() {
        val viewModel = open(Host::class.java).viewModel
        await { viewModel.currentState.renderList != null }

        // x and y share short id 5, with rank versions 9 and 2; z has short id 6 and no rank.
        unassigned.value = listOf(
            conversation("x", updatedAt = 1, shortId = 5, rank = "9", buyer = "Xu"),
            conversation("y", updatedAt = 2, shortId = 5, rank = "2", buyer = "Yan"),
            conversation("z", updatedAt = 3, shortId = 6, buyer = "Zed"),
        )
        // Only short id 6 is read.
        read.value = setOf("6")
        viewModel.switchGroupType(ConversationGroupType.UNASSIGNED)
        // Three served conversations give two rows, keyed by short id.
        await { viewModel.currentState.curGroupType == ConversationGroupType.UNASSIGNED && viewModel.currentState.renderList?.size == 2 }
        val shown = viewModel.currentState.renderList!!.associateBy { it.conversationId }
        // Of two conversations with one short id the lower rank version stays; one not read shows its dot.
        assertEquals("Yan", shown.getValue("5").userNickname)
        assertEquals(true, shown.getValue("5").isDot)
        assertEquals("Zed", shown.getValue("6").userNickname)
        assertEquals(false, shown.getValue("6").isDot)
    }

    @Test
    fun theShownGroupFollowsItsListAfterTheOperatorsOnlineStateChanges() {
        val viewModel = open(Host::class.java).viewModel
        await { viewModel.currentState.renderList != null }
        // One unassigned conversation with short id 5 before the switch.
        unassigned.value = listOf(conversation("x", updatedAt = 1, shortId = 5, buyer = "Xu"))
        viewModel.switchGroupType(ConversationGroupType.UNASSIGNED)
        await { viewModel.currentState.curGroupType == ConversationGroupType.UNASSIGNED && viewModel.currentState.renderList?.size == 1 }

        // The operator's online state changes (a shop not served by one agent alone), then a second chat waits unassigned.
        val enabled = OperatorManager.enabledState.value
        // The current value is saved above and restored in finally, so later tests see it
        // unchanged.
        OperatorManager.enabledState.value = false
        try {
            idle()
            unassigned.value = listOf(conversation("x", updatedAt = 1, shortId = 5, buyer = "Xu"), conversation("z", updatedAt = 3, shortId = 6, buyer = "Zed"))
            // The list must follow the new emission to two rows after the state change.
            await { viewModel.currentState.renderList?.size == 2 }
        } finally {
            OperatorManager.enabledState.value = enabled
        }
    }

    @Test
    fun theListSortsByWaitTimeUntilTheLastMessageOrderIsChosen() {
        val viewModel = open(Host::class.java).viewModel
        await { viewModel.currentState.renderList != null }
        // The current group's own list stops here, so only the list below is shown.
        viewModel.switchJob?.cancel()

        // a has waited since 50, b already has a reply, and c has waited since 10.
        viewModel.publishRenderList(
            listOf(shown("a", updatedAt = 1, waitingSince = 50), shown("b", updatedAt = 3), shown("c", updatedAt = 2, waitingSince = 10)),
            ConversationGroupType.CURRENT,
        )
        // By wait time the waiting rows come first, the earlier countdown first: c (10), then a
        // (50), then b, which has a reply.
        assertEquals(listOf("c", "a", "b"), viewModel.currentState.renderList!!.map { it.conversationId })
        viewModel.setSortType(SortType.LAST_MESSAGE, true)
        // By last message the rows follow updatedTime from newest: b (3), c (2), a (1).
        assertEquals(listOf("b", "c", "a"), viewModel.currentState.renderList!!.map { it.conversationId })
    }

    @Test
    fun thePageShowsTheListedBuyersATapOpensTheChatAndALongPressOpensTheRowsMenu() {
        // Two open conversations with buyers Ann and Bo.
        store = listOf(conversation("a", updatedAt = 1, buyer = "Ann"), conversation("b", updatedAt = 2, buyer = "Bo"))
        showOpenList()
        val host = open(FragmentActivity::class.java)
        val page = ConversationListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.binding.conversationList
        // Each call measures the list at 480 by 800 and lays it out, so newly bound rows become
        // children; only ConversationCell holders count.
        fun rows(): List<ConversationCell> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            return (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? ConversationCell }
        }
        await { rows().size == 2 }
        // Each row's count text shows the buyer's nickname, or the pigeon uid when the nickname is
        // empty, in render-list order.
        assertEquals(page.viewModel.currentState.renderList!!.map { it.userNickname.ifEmpty { it.pigeonUid } },
            rows().map { it.binding.countText.text.toString() })

        // A tap opens the row's conversation on the chat page (the page of route im/chat).
        val tapped = rows()[0]
        tapped.itemView.performClick()
        // The tap's started activity, as Robolectric recorded it.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity::class.java.name, opened.component!!.className)
        // The conversation extra is a string that holds the tapped row's conversation id in
        // quotes.
        assertEquals(true, opened.getStringExtra("conversation")!!.contains("\"${tapped.item!!.conversation.conversationId}\""))

        // A long press on the second row must bring up a menu with star and end-session entries.
        rows()[1].itemView.performLongClick()
        val star = host.getString(app.res.StringResources.star)
        val end = host.getString(app.res.StringResources.endSession)
        // The texts are searched in the activity's whole window until both show.
        await { texts(host.window.decorView).containsAll(listOf(star, end)) }
    }

    @Test
    fun theImTabsContainerListsTheImConversationsUnderItsTitleAndATapOpensTheChat() {
        store = listOf(conversation("a", updatedAt = 1, buyer = "Ann"), conversation("b", updatedAt = 2, buyer = "Bo"))
        showOpenList()
        val host = open(FragmentActivity::class.java)
        // The real container fragment, which adds the page fragment itself under the tag looked up
        // below.
        val container = ConversationListContainerFragmentPigeon()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        // Lets the container's own child fragment work run before the page is looked up.
        idle()
        val page = container.childFragmentManager.findFragmentByTag("ConversationListFragment") as ConversationListFragment
        val list = page.binding.conversationList
        fun rows(): List<ConversationCell> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            return (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? ConversationCell }
        }
        await { rows().size == 2 }
        assertEquals(page.viewModel.currentState.renderList!!.map { it.userNickname.ifEmpty { it.pigeonUid } },
            rows().map { it.binding.countText.text.toString() })
        // The title piece names the shown group, the one the list shows.
        val title = host.requireViewById<MuxTextView>(R.id.title_action_text)
        // The title text must come to equal the first tab's text.
        await { title.text.toString() == page.viewModel.currentState.tabList.first().text }

        rows()[0].itemView.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun anUnassignedRowsMenuOpensTheAssignSheetThroughTheNavigator() {
        val host = open(FragmentActivity::class.java)
        val page = ConversationListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        await { page.viewModel.currentState.renderList != null }
        // One unassigned conversation with short id 5.
        unassigned.value = listOf(conversation("x", updatedAt = 1, shortId = 5, buyer = "Xu"))
        page.viewModel.switchGroupType(ConversationGroupType.UNASSIGNED)
        val list = page.binding.conversationList
        // Measures and lays out the list, then gives its first ConversationCell row, or null
        // before any row is bound.
        fun row(): ConversationCell? {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            return (0 until list.childCount).firstNotNullOfOrNull { list.getChildViewHolder(list.getChildAt(it)) as? ConversationCell }
        }
        await { row() != null }
        // The long press opens the row's menu; its assign-to-others entry is awaited as a
        // clickable view and then clicked.
        row()!!.itemView.performLongClick()
        val toOthers = host.getString(app.res.StringResources.assignToOthers)
        await { clickable(host.window.decorView, toOthers) != null }
        clickable(host.window.decorView, toOthers)!!.performClick()
        idle()
        // single fails unless exactly one assign sheet was added.
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<com.selralin.seller.business.chatting.assign.AssignOperatorFragment>().single()
        // The sheet's arguments carry the unassigned conversation's short id as the string 5.
        assertEquals("5", sheet.requireArguments().getParcelable<seller.seller_conversation.UnassignedConversationInfo>(
            com.selralin.seller.business.chatting.assign.AssignOperatorFragment.unassignDataKey)!!.conversationShortId)
    }

    @Test
    fun theTitleNamesTheShownGroupAndItsDropDownSwitchesTheList() {
        store = listOf(conversation("a", updatedAt = 1), conversation("b", updatedAt = 2))
        showOpenList()
        val host = open(AssemHost::class.java)
        val viewModel = host.viewModel
        val title = host.requireViewById<MuxTextView>(R.id.title_action_text)
        // With two open chats, waits for the first tab to count (2) and for the title to show that
        // tab's text.
        await { viewModel.currentState.tabList.first().text.endsWith("(2)") && title.text.toString() == viewModel.currentState.tabList.first().text }

        // The user taps the group's shown name, and then the row's: each tap goes up to its clickable parent.
        tap(title)
        idle()
        val starTab = viewModel.currentState.tabList.first { it.groupType == ConversationGroupType.STAR }.text
        // The drop-down's rows sit in the bottom container inside the cover layout.
        val rows = host.requireViewById<FrameLayout>(R.id.cover_layout).requireViewById<LinearLayout>(R.id.bottom_container)
        // The container's first child is not a row (the drop-down skips it).
        tap((1 until rows.childCount).map { MuxDropViewItemLayoutBinding.bind(rows.getChildAt(it)) }
            .first { it.subtitleView.text.toString() == starTab }.subtitleView)
        // The tap reaches the view model's group, and the title then shows the star tab's text.
        await { viewModel.currentState.curGroupType == ConversationGroupType.STAR }
        assertEquals(starTab, title.text.toString())
    }

    @Test
    fun theTipShowsOnTheCurrentGroupWhileChatsWaitUnassignedAndATapOpensThem() {
        val host = open(AssemHost::class.java)
        val viewModel = host.viewModel
        // The tip's visibility is read from the parent of its text view.
        val tip = host.requireViewById<View>(R.id.tip_text).parent as View
        // No refresh result has been set yet, so the tip starts hidden.
        await { tip.visibility == View.GONE }

        // A refresh that found open and unassigned chats, with assigning on.
        viewModel.Q { it.copy(refreshResult = MessageKind.ImageKind, assignEnable = true, hasCurrentConversation = true, hasUnassignConversation = true) }
        idle()
        // With those four values set on the current group, the tip shows.
        assertEquals(View.VISIBLE, tip.visibility)
        host.requireViewById<View>(R.id.tip_text).performClick()
        // The tap switches the list to the unassigned group, and the tip hides there.
        await { viewModel.currentState.curGroupType == ConversationGroupType.UNASSIGNED }
        await { tip.visibility == View.GONE }
    }

    /** The innermost clickable view that shows [text]. */
    private fun clickable(view: View, text: String): View? =
        (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it), text) } }
            ?: view.takeIf { it.hasOnClickListeners() && texts(it).contains(text) }

    /**
     * Collects the text of every TextView under the view, depth-first; other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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

    /**
     * Runs the main looper and sleeps 20 ms between checks for at most ten seconds, then asserts
     * the condition.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Finds the single global Pigeon container among the runtime's protocols and sends it a
     * conversation query event with a null argument. single fails unless exactly one is present.
     */
    private fun showOpenList() =
        PigeonRuntime.gecPigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single().onQueryConversationEvent(null)

    /**
     * A fake Conversation. Its settings hold closed=false and, given a rank,
     * conversation_rank_version. Its data is buyer_info JSON with the buyer's screen name as UTF-8
     * bytes, or a real null without a buyer. Member ids are empty and the last message is null.
     */
    private fun conversation(id: String, updatedAt: Long, shortId: Long = 0L, rank: String? = null, buyer: String? = null): Conversation {
        val settings = object : ConversationExtras {
            override val timestamp = 0L
            override val extras = mapOf("closed" to "false") + (rank?.let { mapOf("conversation_rank_version" to it) } ?: emptyMap())
        }
        return fake(Conversation::class.java) { name ->
            when (name) {
                "getConversationId" -> id
                "getSettings" -> settings
                "getUpdatedTime" -> updatedAt
                "getShortId" -> shortId
                "getData" -> buyer?.let { "{\"buyer_info\":{\"screen_name\":\"$it\"}}".encodeUtf8() } ?: NONE
                "getMemberIds2" -> mutableListOf<Long>()
                "getLastMessage" -> NONE
                else -> null
            }
        }
    }

    /**
     * Like the operator test's fake, but an answer of NONE makes the method return a real null. A
     * plain null answer still becomes a default value or a nested fake. For example,
     * getLastMessage answering NONE returns null rather than a default.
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
                        // A proxy cannot return null for a primitive return type, so these get
                        // zero values.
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

    /** A tap on [view] as a touch goes: from the touched view up to the first parent that takes clicks, which handles it. */
    private fun tap(view: View) {
        // Walks up the parents until a clickable view; performClick must report that a listener
        // handled the click.
        var target = view
        while (!target.isClickable) target = target.parent as View
        assertTrue(target.performClick())
    }
}
