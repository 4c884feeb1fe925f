/*
 * Serves the starred conversations to the conversation list by handing each call to a component
 * looked up on the Pigeon runtime. Every lookup is lazy and runs on first use; its non-null
 * assertion throws if that component is not registered then. Paging and refreshing go to the star
 * group manager, starring goes to the meta info manager, and the list is the starred list
 * component's flow.
 */
package app.pigeon.conversationlist

import chat2.UIConversation
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarredListComponentApi
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import spark.pigeon.PigeonRuntime

/**
 * The starred group: its list comes from the starred list component, its pages from the star
 * group's list manager; starred conversations are not closed from here.
 */
class StarConversationListRepo : ConversationListRepo {
    private val starGroupManager: StarGroupListManagerComponentApi by lazy {
        findComponentApi(PigeonRuntime.gecPigeon, StarGroupListManagerComponentApi::class)!!
    }
    private val metaInfoManager: MetaInfoManagerComponentApi by lazy {
        findComponentApi(PigeonRuntime.gecPigeon, MetaInfoManagerComponentApi::class)!!
    }
    /**
     * The flow is looked up once, so every getConversations call returns the same flow instance.
     */
    private val starredFlow: Flow<List<UIConversation>> by lazy {
        findComponentApi(PigeonRuntime.gecPigeon, StarredListComponentApi::class)!!.starredListFlow()
    }
    /**
     * Starts at 0, and no member of this class changes it, so getCount answers 0 from here.
     */
    private val countFlow: Flow<Int> = MutableStateFlow(0)

    override suspend fun loadMore(): ActionResult = starGroupManager.loadMore()

    override fun getConversations(): Flow<List<UIConversation>> = starredFlow

    override suspend fun setConversationStar(conversationId: String, isStar: Boolean): ActionResult =
        metaInfoManager.setConversationStar(false, conversationId, isStar)

    override suspend fun refresh(): MessageKind = starGroupManager.refresh()

    override suspend fun closeConversation(conversationId: String): ActionResult = ActionResult.failure()

    override fun getCount(): Flow<Int> = countFlow
}
