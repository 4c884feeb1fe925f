package seller.message.repository

import network2.ApiClientFactory
import category.CategoryData
import category.ErrorInfo
import client.ClientApiClient
import client.ListMessageData
import convert.booleanOrDefault
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.message.format.FormatResolver
import repository.RepositoryHolder
import app.registry.ServiceRegistry
import logging.Logger2
import message.api.MessageListApi
import model.BizId
import network.NetworkUtils

/**
 * Builds a Retrofit client against the host supplied by the registered DomainProvider, so requests
 * follow whatever domain that provider reports at construction time.
 */
class MessageCategoryRepository : RepositoryHolder<MessageListApi> {
    private val apiClient: ClientApiClient
    override val operator: MessageListApi

    init {
        val host = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain
        val baseUrl = "https://$host/"
        apiClient = ApiClientFactory.retrofitBuilder.create(baseUrl, ClientApiClient::class.java)
        operator = object : MessageListApi {
            override suspend fun fetchMessageList(
                category: Long,
                idCur: String?,
                timeCur: String?,
                size: Int,
                needPull: Boolean
            ): Pair<CategoryData?, ErrorInfo?> {
                // Every failure, including cancellation and parsing errors, is caught and turned
                // into a result, so this method never throws to its caller.
                try {
                    // Sends both the resolved category value, which is null when no match exists,
                    // and the raw Long, so the request is still built for unknown categories.
                    val messageCategory = FormatResolver.findByLongValue(category)
                    val request = apiClient.listMessage(
                        bizCode = BizId.BIZ_SELLER_PLATFORM.value,
                        category = messageCategory?.value,
                        noNeedOldMsgNUm = false,
                        needPull = needPull,
                        categoryLong = category,
                        khc = 2,
                        idCur = idCur,
                        limit = size,
                        readAtCur = timeCur
                    )
                    val raw = NetworkUtils.await<ListMessageData?>(request)
                    // A null code is treated as a failure, and the resulting ErrorInfo carries a
                    // null code along with the server message.
                    val realCode = raw.code ?: return Pair(
                        null,
                        ErrorInfo(
                            realCode = raw.code,
                            errorMsg = raw.message
                        )
                    )

                    // Only code 0 counts as success; any other value returns the server code and
                    // message with no data.
                    if (realCode != 0) {
                        return Pair(
                            null,
                            ErrorInfo(
                                realCode = raw.code,
                                errorMsg = raw.message
                            )
                        )
                    } else {
                        // On success, missing fields fall back to an empty list, an empty name and
                        // the default from booleanOrDefault, so callers never receive null data
                        // alongside a null error.
                        return Pair(
                            CategoryData(
                                list = raw.data?.message ?: emptyList(),
                                categoryName = raw.data?.categoryName ?: "",
                                hasMore = raw.data?.hasMore.booleanOrDefault()
                            ),
                            null
                        )
                    }
                } catch (e: Throwable) {
                    Logger2.error(TAG, e)
                    // 1000 marks a local exception rather than a server response; errorMsg may be
                    // null when the exception has no message.
                    return Pair(
                        null,
                        ErrorInfo(
                            realCode = 1000,
                            errorMsg = e.message
                        )
                    )
                }

            }

            // Errors are only logged, so a failed read mark is silent to the caller. A null id is
            // still sent inside the list.
            override suspend fun pushMessageReadStatus(id: String?) {
                try {
                    val request = apiClient.markMessageRead(
                        ClientApiClient.MarkMessageReadRequest(
                            BizId.BIZ_SELLER_PLATFORM,
                            listOf(id)
                        )
                    )
                    NetworkUtils.await(request)
                } catch (e: Throwable) {
                    Logger2.error(TAG, e)
                }
            }

            // Marks a whole category as read up to the time cursor. Failures are logged and
            // swallowed, just as for single messages.
            override suspend fun pushMessagesReadStatus(category: Long, time: String?) {
                try {
                    val categoryStr = FormatResolver.findByLongValue(category)
                    val request = apiClient.batchMarkRead(
                        ClientApiClient.BatchMarkReadRequest(
                            BizId.BIZ_SELLER_PLATFORM,
                            categoryStr,
                            time,
                            category
                        )
                    )
                    NetworkUtils.await(request)
                } catch (e: Throwable) {
                    Logger2.error(TAG, e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MessageCategoryRepository"
    }
}
