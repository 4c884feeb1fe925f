/*
 * Sends a seller's team quick-reply requests to the customer service backend: listing, creating,
 * renaming, deleting and reordering reply groups, and listing, creating, editing and deleting the
 * replies inside a group. SavedReplyRepo builds one Operator, which builds one HTTP client from
 * the registered domain when it is constructed. Each Operator method switches to the IO
 * dispatcher, fills a request with the team quick-reply type and waits for the call through
 * NetworkUtils.await, returning its BaseResponse to the caller. Besides the client, no state is
 * kept between calls.
 */
package seller.chat.setting

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import im.cs.shop.serv.ChangeRankItem
import im.cs.shop.serv.CreateQuickReplyGroupResponseData
import im.cs.shop.serv.CreateQuickReplyResponseData
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.ListQuickReplyGroupResponseData
import im.cs.shop.serv.ListQuickReplyResponseData
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import app.chat.model2.QuickReplyType
import network.NetworkUtils
import repository.RepositoryHolder

class SavedReplyRepo : RepositoryHolder<ChatSettingApi> {

    /**
     * Implements ChatSettingApi; each of its nine calls is fixed to the team quick-reply type, so
     * no call here can ask for another type.
     */
    class Operator : ChatSettingApi {
        // Base URL is built from the app's configured domain
        val api = ApiClientFactory.getApiClient(
            "https://" + ServiceRegistry.first(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain + "/",
            CustomerServiceAPI4bClient::class.java
        )

        override suspend fun getQuickReplyGroup(): BaseResponse<ListQuickReplyGroupResponseData> {
            // withContext moves the request and its wait onto the IO dispatcher and resumes the
            // caller with the result, so a caller on the main thread is not blocked; the other
            // methods repeat this pattern.
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.listQuickReplyGroup(
                        listQuickReplyTypeBody = QuickReplyType.QUICK_REPLY_TYPE_TEAM.value
                    )
                )
            }
        }

        override suspend fun createGroup(groupName: String): BaseResponse<CreateQuickReplyGroupResponseData> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.createQuickReplyGroup(
                        CustomerServiceAPI4bClient.CreateQuickReplyGroupRequest(
                            quickReplyType = QuickReplyType.QUICK_REPLY_TYPE_TEAM,
                            quickReplyGroupName = groupName
                        )
                    )
                )
            }
        }

        override suspend fun updateGroup(
            groupId: String,
            groupName: String
        ): BaseResponse<Any> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.updateQuickReplyGroup(
                        CustomerServiceAPI4bClient.UpdateQuickReplyGroupRequest(
                            quickReplyType = QuickReplyType.QUICK_REPLY_TYPE_TEAM,
                            quickReplyGroupId = groupId,
                            quickReplyGroupName = groupName
                        )
                    )
                )
            }
        }

        override suspend fun deleteGroup(groupId: String): BaseResponse<Any> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.deleteQuickReplyGroup(
                        CustomerServiceAPI4bClient.DeleteQuickReplyGroupRequest(
                            quickReplyType = QuickReplyType.QUICK_REPLY_TYPE_TEAM,
                            quickReplyGroupId = groupId
                        )
                    )
                )
            }
        }

        /**
         * The items carry the new ordering of groups; they are passed through as given, so an
         * empty list is sent unchanged.
         */
        override suspend fun changeGroup(items: List<ChangeRankItem>): BaseResponse<Any> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.changeQuickReplyGroupRank(
                        CustomerServiceAPI4bClient.ChangeQuickReplyGroupRankRequest(
                            quickReplyType = QuickReplyType.QUICK_REPLY_TYPE_TEAM,
                            items = items
                        )
                    )
                )
            }
        }

        override suspend fun getReplyList(groupId: String): BaseResponse<ListQuickReplyResponseData> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.listQuickReply(
                        listQuickReplyTypeBody = QuickReplyType.QUICK_REPLY_TYPE_TEAM.value,
                        quickReplyGroupIdListBody = groupId
                    )
                )
            }
        }

        override suspend fun createQuickReply(
            content: String,
            shortcut: String,
            groupId: String
        ): BaseResponse<CreateQuickReplyResponseData> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.createQuickReply(
                        CustomerServiceAPI4bClient.CreateQuickReplyRequest(
                            quickReplyType = QuickReplyType.QUICK_REPLY_TYPE_TEAM,
                            replyContent = content,
                            replyShortcut = shortcut,
                            quickReplyGroupId = groupId
                        )
                    )
                )
            }
        }

        /**
         * This request carries only the reply id, not a group id, so editing a reply cannot move
         * it to another group.
         */
        override suspend fun updateQuickReply(
            quickReplyId: String,
            content: String,
            shortcut: String
        ): BaseResponse<Any> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.updateQuickReply(
                        CustomerServiceAPI4bClient.UpdateQuickReplyRequest(
                            quickReplyType = QuickReplyType.QUICK_REPLY_TYPE_TEAM,
                            quickReplyId = quickReplyId,
                            replyContent = content,
                            replyShortcut = shortcut
                        )
                    )
                )
            }
        }

        override suspend fun deleteQuickReply(quickReplyId: String): BaseResponse<Any> {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                NetworkUtils.await(
                    api.deleteQuickReply(
                        CustomerServiceAPI4bClient.DeleteQuickReplyRequest(
                            quickReplyType = QuickReplyType.QUICK_REPLY_TYPE_TEAM,
                            quickReplyId = quickReplyId
                        )
                    )
                )
            }
        }
    }

    /**
     * One Operator, and so one HTTP client, exists per SavedReplyRepo instance; RepositoryHolder
     * callers reach the calls through this property.
     */
    override val operator: ChatSettingApi = Operator()

    companion object
}
