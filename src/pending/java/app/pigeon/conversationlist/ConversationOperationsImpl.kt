/*
 * Serves the starred conversation list by delegating to pigeon list components taken from the
 * runtime. The list comes from the starred list component, paging and refresh come from the star
 * group manager, starring goes to the meta info manager, and closing goes to the open list
 * component. Each component is looked up lazily on first use rather than at construction. Starring
 * and closing both first check whether the conversation is in the current open list snapshot.
 */
package app.pigeon.conversationlist

import runtime.PigeonRuntime
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarredListComponentApi
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ConversationOperationsImpl : ConversationListRepo {

    /**
     * Built the first time getConversations runs; if the starred list component is not found, the
     * !! in createStarredListFlow throws a NullPointerException at that point.
     */
    private val starredListFlow: Flow<List<chat2.UIConversation>> by lazy {
        createStarredListFlow()
    }
    private  val  starGroupManager by lazy {
        createStarGroupManager()
    }

    private  val metaInfoManager by lazy {
        createMetaInfoManager()
    }

    private val openListComponent by lazy {
        createOpenListComponent()
    }

    private val unreadCount:Flow<Int> = MutableStateFlow(0)

    private fun createMetaInfoManager(): MetaInfoManagerComponentApi {
        return  requireGlobalComponent(
            PigeonRuntime.instance(),
            MetaInfoManagerComponentApi::class
        )
    }

    private fun createOpenListComponent(): OpenListComponentApi {
        return  requireGlobalComponent(
            PigeonRuntime.instance(),
            OpenListComponentApi::class
        )
    }

    /**
     * The !! turns a missing star group component into a NullPointerException on the first
     * loadMore or refresh.
     */
    private fun createStarGroupManager(): StarGroupListManagerComponentApi {
        return findComponentApi(
            PigeonRuntime.instance(),
            StarGroupListManagerComponentApi::class
        )!!
    }

    private fun createStarredListFlow():Flow<List<chat2.UIConversation>> {
         val compent = findComponentApi(
            PigeonRuntime.instance(),
            StarredListComponentApi::class
        )

        return compent!!.starredListFlow()
    }




    override fun getConversations(): Flow<List<chat2.UIConversation>> {
        return starredListFlow
    }

    override suspend fun loadMore(): ActionResult {
        return starGroupManager.loadMore()
    }

    override suspend fun setConversationStar(
        conversationId: String,
        isStar: Boolean
    ): ActionResult {
        // The open flag is taken from the open list snapshot at call time and passed ahead of the
        // id and star value.
        return metaInfoManager.setConversationStar(
            isConversationOpen(conversationId),
            conversationId,
            isStar
        )
    }

    override suspend fun refresh(): MessageKind {
        return  starGroupManager.refresh()
    }


    override suspend fun closeConversation(conversationId: String): ActionResult {
        // Only conversations in the current open list reach the component; others fail without any
        // component call.
        return  if( isConversationOpen(conversationId) ) {
            openListComponent. closeConversation(conversationId)

        } else  {
            // 不在打开列表中的会话直接返回失败结果
            ActionResult.failure()
        }
    }

    override fun getCount(): Flow<Int> {
        return unreadCount
    }


    /**
     * Scans the current value of the open list, not later emissions. For example, with open ids a
     * and b, checking c returns false.
     */
    private fun isConversationOpen(conversationId:String):Boolean{
        return openListComponent.openListFlow().value.any { it->
             it.conversationId == conversationId
        }
    }

}
