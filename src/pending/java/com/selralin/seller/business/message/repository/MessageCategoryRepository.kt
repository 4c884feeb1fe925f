/*
 * Fetches pages of seller-platform messages and reports messages as read, through one API client
 * whose base URL comes from the registered domain provider. The repository hands out a single
 * operator object, and each of its calls builds a request tagged with the seller-platform scene
 * and the seller found for the session category, then suspends until the reply arrives. A failed
 * fetch comes back as a MessageError in the second slot of a pair instead of being thrown, while
 * failures to mark messages read are only logged.
 */
package com.selralin.seller.business.message.repository

import client.ClientApiClient
import cx.convert
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import ka.SendMsgException
import logging.Logger2 as Logger
import app.registry.ServiceRegistry as ServiceLocator
import network2.ApiClientFactory
import network.await
import so1.SellerProvider
import to1.MessageOperator
import xo1.MessageError
import xo1.MessageListResult
import z.BizScene

class MessageCategoryRepository : SendMsgException<MessageOperator> {
    companion object {
        private const val TAG = "MessageCategoryRepository"
    }

    private val client: ClientApiClient = ApiClientFactory.instance.create(
        "https://" + ServiceLocator.get(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain() + "/",
        ClientApiClient::class.java
    )

    private val operator = object : MessageOperator {
        override suspend fun fetchMessageList(
            sessionCategory: Long,
            sessionId: String,
            gid: String,
            minIndex: Int,
            forward: Boolean
        ): Pair<MessageListResult?, MessageError?> {
            try {
                // Parameters not passed here keep the API's defaults
                val response = client.getMessageList(
                    scene = BizScene.BIZ_SELLER_PLATFORM.code(),
                    sellerId = SellerProvider.find(sessionCategory)?.code(),
                    needHidden = false,
                    forward = forward,
                    sessionCategory = sessionCategory,
                    bizCode = 2,
                    convShortId = sessionId,
                    minIdx = minIndex,
                    gid = gid
                ).await()
                // A nonzero code is passed on unchanged with the server's message, so code 5 gives
                // Pair(null, MessageError(5, message)).
                if (response.code != 0) {
                    return Pair(null, MessageError(response.code, response.message))
                } else {
                    // Null data gives an empty list and an empty id. The local sessionId hides the
                    // parameter, so the result carries the id from the response, not the one that
                    // was asked for.
                    val items = response.data?.g() ?: emptyList()
                    val sessionId: String = response.data?.b() ?: ""
                    val newMessageFlag = response.data?.d()
                    val convertMessageListResult: MessageListResult? = MessageListResult(
                        items,
                        sessionId,
                        newMessageFlag.convert()
                    );

                    return Pair(convertMessageListResult, null)
                }
            } catch (e: Throwable) {
                Logger.e(TAG, e)
                // Every thrown failure becomes code 1000 with the exception's message, which may
                // be null.
                return Pair(null, MessageError(1000, e.message))
            }
        }

        override suspend fun pushMessagesReadStatus(sessionCategory: Long, sessionId: String) {
            try {
                // This request takes the SellerProvider result itself, where the fetch sends its
                // code(); it is null when no seller matches.
                val request = ClientApiClient.BatchMarkReadRequest(
                    BizScene.BIZ_SELLER_PLATFORM,
                    SellerProvider.find(sessionCategory),
                    sessionId,
                    sessionCategory
                )
                // The reply is awaited but never checked, so the caller can't tell whether marking
                // succeeded.
                client.batchMarkRead(request).await()
            } catch (e: Throwable) {
                Logger.e(TAG, e)
            }
        }

        override suspend fun pushMessageReadStatus(messageId: String) {
            try {
                val request = ClientApiClient.MarkMessageReadRequest(BizScene.BIZ_SELLER_PLATFORM, listOf(messageId));
                client.markMessageRead(request).await()
            } catch (e: Throwable) {
                Logger.e(TAG, e)
            }
        }
    }

    /**
     * Returns the same instance on every call, so all callers share one client.
     */
    override fun operator(): MessageOperator {
        return operator;
    }

    override fun release() {
        super.release()
    }

}
