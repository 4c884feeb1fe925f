/*
 * Talks to the seller message-list backend: at construction it looks up the domain from the first
 * registered domain provider, builds a ClientApiClient for https on that host, and wraps it in one
 * MessageListApi object exposed as operator and returned by get(). Fetching turns the response
 * into either CategoryData or ErrorInfo, while the two mark-read calls send a request and only log
 * failures. Every request is tagged with BizId.BIZ_SELLER_PLATFORM.
 */
package seller.message.repository

import network2.ApiClientFactory
import category.CategoryData
import category.ErrorInfo
import client.ClientApiClient
import client.ListMessageData
import text.util.booleanOrDefault
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.message.format.parseReportTypeFromIm
import repository.RepositoryHolder
import app.registry.ServiceRegistry
import logging.Logger2
import message.api.MessageListApi
import model.BizId
import network.NetworkUtils

class MessageCategoryRepository : RepositoryHolder<MessageListApi> {
    private val apiClient: ClientApiClient
    @get:JvmName("listOperator") // not RepositoryHolder.getOperator, which answers with it through get()
    val operator: MessageListApi

    init {
        // Resolved once per repository instance; a later change of domain does not reach this
        // client.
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
                try {
                    // The category is turned into a report type whose ordinal becomes msgType; if
                    // parsing yields null, msgType is sent as null while the raw category still
                    // goes as msgCategoryType.
                    val messageCategory = category.parseReportTypeFromIm()
                    val request = apiClient.listMessage(
                        bizId = BizId.BIZ_SELLER_PLATFORM.ordinal,
                        msgType = messageCategory?.ordinal,
                        includeCursor = false,
                        needRefresh = needPull,
                        msgCategoryType = category,
                        paginationDirection = 2,
                        paginationCursor = idCur,
                        paginationSize = size,
                        cursorTsUs = timeCur
                    )
                    val raw = NetworkUtils.await(request)
                    // A missing code counts as an error, so the returned ErrorInfo has a null
                    // errorCode alongside the server message.
                    val realCode = raw.code ?: return Pair(
                        null,
                        ErrorInfo(
                            errorCode = raw.code,
                            errorReason = raw.message
                        )
                    )

                    // Only code 0 is success; any other code returns a null CategoryData with an
                    // ErrorInfo carrying the server's code and message.
                    if (realCode != 0) {
                        return Pair(
                            null,
                            ErrorInfo(
                                errorCode = raw.code,
                                errorReason = raw.message
                            )
                        )
                    } else {
                        // Absent data fields fall back to defaults, so a success with no data body
                        // still yields a CategoryData.
                        return Pair(
                            CategoryData(
                                messages = raw.data?.message ?: emptyList(),
                                categoryName = raw.data?.categoryName ?: "",
                                hasMore = raw.data?.hasMore.booleanOrDefault()
                            ),
                            null
                        )
                    }
                } catch (e: Throwable) {
                    // Any exception, whether from building the request, awaiting it or reading it,
                    // is logged and reported with errorCode 1000 and the exception's message, so
                    // the caller gets a Pair instead of a throw.
                    Logger2.error(TAG, e)
                    return Pair(
                        null,
                        ErrorInfo(
                            errorCode = 1000,
                            errorReason = e.message
                        )
                    )
                }

            }

            // Sends a markMessageRead request for this single id; failures are logged and
            // swallowed, so the caller cannot tell whether it succeeded.
            override suspend fun deleteMessage(id: String) {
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

            // Sends a batch mark-read for the category with the given time, passing both the
            // parsed report type and the raw category; errors are only logged.
            override suspend fun markRead(category: Long, time: String) {
                try {
                    val categoryStr = category.parseReportTypeFromIm()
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

    /**
     * Returns the same object built in init on every call.
     */
    override fun get(): MessageListApi = operator

    companion object {
        private const val TAG = "MessageCategoryRepository"
    }
}
