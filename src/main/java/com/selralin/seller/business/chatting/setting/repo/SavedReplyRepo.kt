/*
 * SavedReplyRepo gives callers one service object whose suspend methods read and change quick
 * reply groups and the replies inside them through a customer-service API client. Each method
 * moves to the IO dispatcher, builds its request with the team quick-reply type fixed in, and
 * suspends on await until the network result arrives. The client is created once, when the repo is
 * constructed, and every method shares it.
 */
package com.selralin.seller.business.chatting.setting.repo

import network2.ApiClientFactory
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import im.cs.shop.serv.ChangeRankItem
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.CustomerServiceAPI4bClient.CreateQuickReplyGroupRequest as CreateGroupRequest
import im.cs.shop.serv.CustomerServiceAPI4bClient.CreateQuickReplyRequest as CreateReplyRequest
import im.cs.shop.serv.CustomerServiceAPI4bClient.DeleteQuickReplyGroupRequest as DeleteGroupRequest
import im.cs.shop.serv.CustomerServiceAPI4bClient.DeleteQuickReplyRequest as DeleteReplyRequest
import im.cs.shop.serv.CustomerServiceAPI4bClient.ChangeQuickReplyGroupRankRequest as GroupRankRequest
import im.cs.shop.serv.CustomerServiceAPI4bClient.UpdateQuickReplyGroupRequest as UpdateGroupRequest
import im.cs.shop.serv.CustomerServiceAPI4bClient.UpdateQuickReplyRequest as UpdateReplyRequest
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry as ServiceLocator
import app.chat.model2.QuickReplyType
import repository.RepositoryHolder
import network.await
import seller.chat.setting.ChatSettingApi as SavedReplyService

/**
 * The repo holds one service instance for its whole life, and get always returns that same object.
 */
class SavedReplyRepo : RepositoryHolder<SavedReplyService> {
    private val operator: SavedReplyService = object : SavedReplyService {
        // The base URL is the provider's domain with an https scheme and a trailing slash. The
        // domain is read only once, when this object is built, so a later change of domain does
        // not reach this client.
        val client: CustomerServiceAPI4bClient =
            ApiClientFactory.create(
                "https://${
                    ServiceLocator.getService(
                        IDomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).getDomain()
                }/",
                CustomerServiceAPI4bClient::class.java
            )

        // The list calls pass the type's value to the client, while the create, update, delete and
        // rank calls put the enum itself into a request object.
        override suspend fun getQuickReplyGroup() = withContext(AppDispatchers.io()) {
            client.listQuickReplyGroup(QuickReplyType.QUICK_REPLY_TYPE_TEAM.value).await()
        }

        override suspend fun createGroup(name: String) = withContext(AppDispatchers.io()) {
            client.createQuickReplyGroup(CreateGroupRequest(QuickReplyType.QUICK_REPLY_TYPE_TEAM, name)).await()
        }

        override suspend fun updateGroup(groupId: String, name: String) =
            withContext(AppDispatchers.io()) {
                client.updateQuickReplyGroup(UpdateGroupRequest(QuickReplyType.QUICK_REPLY_TYPE_TEAM, groupId, name)).await()
            }

        override suspend fun deleteGroup(groupId: String) = withContext(AppDispatchers.io()) {
            client.deleteQuickReplyGroup(DeleteGroupRequest(QuickReplyType.QUICK_REPLY_TYPE_TEAM, groupId)).await()
        }

        // The rank items go to the client unchanged, and nothing here checks the list for
        // emptiness or duplicates.
        override suspend fun changeGroup(ranks: List<ChangeRankItem>) = withContext(AppDispatchers.io()) {
            client.changeQuickReplyGroupRank(GroupRankRequest(QuickReplyType.QUICK_REPLY_TYPE_TEAM, ranks)).await()
        }

        override suspend fun getReplyList(groupId: String) = withContext(AppDispatchers.io()) {
            client.listQuickReply(QuickReplyType.QUICK_REPLY_TYPE_TEAM.value, groupId).await()
        }

        // A null shortcut or groupId goes into the request as null, with no default put in its
        // place.
        override suspend fun createQuickReply(content: String, shortcut: String?, groupId: String?) =
            withContext(AppDispatchers.io()) {
                client.createQuickReply(CreateReplyRequest(QuickReplyType.QUICK_REPLY_TYPE_TEAM, content, shortcut, groupId))
                    .await()
            }

        // The update request takes no group id, so this call sends only the reply's content and
        // shortcut.
        override suspend fun updateQuickReply(quickReplyId: String, content: String, shortcut: String?) =
            withContext(AppDispatchers.io()) {
                client.updateQuickReply(UpdateReplyRequest(QuickReplyType.QUICK_REPLY_TYPE_TEAM, quickReplyId, content, shortcut)).await()
            }

        override suspend fun deleteQuickReply(quickReplyId: String) = withContext(AppDispatchers.io()) {
            client.deleteQuickReply(DeleteReplyRequest(QuickReplyType.QUICK_REPLY_TYPE_TEAM, quickReplyId)).await()
        }
    }

    /**
     * Returns the shared operator built above rather than a new service.
     */
    override fun get(): SavedReplyService = operator

    companion object
}
