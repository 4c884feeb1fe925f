/*
 * Fills in a cached card's data for a message, either from resources already on the device or from
 * a template fetched from the server. mergeCardData runs on a serial dispatcher and reads and
 * replaces entries in CardCache. It uses the entry status as a gate: only INVALID entries are
 * merged, LOADING marks work in progress, and a successful result is stored as a new VALID entry.
 * Each merge attempt is reported with its duration and outcome.
 */
package chat.card

import analytics.events.toInt
import network2.ApiClientFactory
import app.common.EventReporter
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.registry.ServiceRegistry
import cardengine.CardInfo
import cardengine.CardResourceHelper
import executor.ExecutorDispatchers
import im.cs.shop.serv.CustomerServiceAPI4bClient
import kotlinx.coroutines.withContext
import logging.logDebugThrowable
import logging.logPlain
import network.NetworkUtils
import repository.RepositoryHolder

class CardServiceProvider : RepositoryHolder<CardService> {
    override val service: CardService = CardServiceImpl()

    private class CardServiceImpl : CardService {
        val client = ApiClientFactory.createJsonApiClient(
            "https://${ServiceRegistry.get(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
            CustomerServiceAPI4bClient::class.java
        )

        override suspend fun mergeCardData(msgId: Long, cardMeta: String, cardData: String): Boolean =
            withContext(ExecutorDispatchers.getSerialDispatcher()) {
                // The cache key is the message id as text, so id 42 looks up "42"; with no entry,
                // nothing is merged.
                val cacheEntry = CardCache.cache[msgId.toString()] ?: return@withContext false
                val cardInfo = cacheEntry.info ?: return@withContext false
                // Only INVALID entries are merged; VALID, LOADING or ERROR entries return false
                // and are left unchanged.
                if (cacheEntry.status != CacheEntry.EntryStatus.INVALID) return@withContext false
                // Set before any suspension, so a second call for the same msgId made while this
                // one waits on the network sees LOADING and returns false.
                cacheEntry.status = CacheEntry.EntryStatus.LOADING
                // Start time for the duration reported by sendMergeReport.
                val cardStartTime = System.currentTimeMillis()
                val data = CardResourceHelper.parseResourceReqs(cardData)
                // Resources are available locally, so merge without fetching the template
                if (CardResourceHelper.hasLocalResources(data)) {
                    val mergedCardInfo = CardInfo.mergeWithLocalData(cardInfo, data)
                    sendMergeReport(cardStartTime, mergedCardInfo != null, 0, "native")
                    if (mergedCardInfo != null) {
                        CardCache.cache[msgId.toString()] = CacheEntry(CacheEntry.EntryStatus.VALID, mergedCardInfo)
                        return@withContext true
                    }
                    logPlain("CardEngine", "mergeWithLocalData error")
                } else {
                    // The request runs on the IO dispatcher; a failed call is logged and gives
                    // null, which then takes the empty-data branch below.
                    val response = withContext(ExecutorDispatchers.getIoDispatcher()) {
                        runCatching {
                            NetworkUtils.await(
                                client.getCardTemplateData(
                                    CustomerServiceAPI4bClient.GetCardTemplateDataRequest2(card_meta = cardMeta, card_data = cardData)
                                )
                            ).data
                        }.getOrElse {
                            logDebugThrowable("CardEngine", "failed to get card", it)
                            null
                        }
                    }
                    val fullData = response?.cardTemplateData
                    if (!fullData.isNullOrEmpty()) {
                        val mergedCardInfo = CardInfo.mergeWithData(cardInfo, fullData)
                        sendMergeReport(cardStartTime, mergedCardInfo != null, 1, "native")
                        if (mergedCardInfo != null) {
                            CardCache.cache[msgId.toString()] = CacheEntry(CacheEntry.EntryStatus.VALID, mergedCardInfo)
                            return@withContext true
                        }
                        logPlain("CardEngine", "mergeWithData error")
                    } else {
                        logPlain("CardEngine", "cardTemplateData null")
                        // With no template data the entry goes back to INVALID, so a later call
                        // can try again.
                        cacheEntry.status = CacheEntry.EntryStatus.INVALID
                        return@withContext false
                    }
                }
                // Reached only when a merge returned null: the old info stays, and marking it
                // VALID makes later calls stop at the status check instead of retrying.
                cacheEntry.status = CacheEntry.EntryStatus.VALID
                return@withContext false
            }

        // Reports one merge attempt: milliseconds since cardStartTime, the success flag converted
        // with toInt, type 0 for the local path or 1 for the fetched one, and the card type.
        private fun sendMergeReport(cardStartTime: Long, status: Boolean, type: Int, cardType: String) {
            ServiceRegistry.get(EventReporter::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IApiReport").report(
                "im_card_data_engine_merge",
                mapOf(
                    "duration" to (System.currentTimeMillis() - cardStartTime),
                    "status" to status.toInt(),
                    "type" to type,
                    "card_type" to cardType
                )
            )
        }
    }
}
