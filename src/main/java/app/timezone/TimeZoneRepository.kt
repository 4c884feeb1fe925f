/*
 * Supplies a TimeZoneOperator that builds its time zone list from three parallel TimeZoneFlags
 * lists and saves a chosen zone through a network client. Each repository builds the client's base
 * URL once, from the domain of the first registered IDomainProvider. getTimeZones resolves each
 * zone id with java.util.TimeZone, reads its current offset and formatted GMT text, and sorts the
 * rows by offset.
 */
package app.timezone

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.datetime.DateUtils
import app.registry.ServiceRegistry
import logging.Logger2
import network2.ApiClientFactory
import network.await
import repository.RepositoryHolder
import client.ClientApiClient
import java.util.TimeZone

class TimeZoneRepository : RepositoryHolder<TimeZoneOperator> {
    val apiClient: ClientApiClient = ApiClientFactory.instance.create(
        "https://${
            ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/", ClientApiClient::class.java
    )
    override fun get(): TimeZoneOperator = operator

    private val operator: TimeZoneOperator = object : TimeZoneOperator {
        override fun getTimeZones() = buildList {
            // If the three lists differ in length, the result is an empty list rather than an
            // index error.
            if (TimeZoneFlags.offsets.size == TimeZoneFlags.flagIds.size && TimeZoneFlags.offsets.size == TimeZoneFlags.zoneIds.size) {
                TimeZoneFlags.flagIds.forEachIndexed { index, _ ->
                    val timeZone = TimeZone.getTimeZone(TimeZoneFlags.zoneIds[index])
                    // This is the offset in milliseconds at this moment, so it includes daylight
                    // saving; for example, UTC+8 gives 28800000.
                    val GMTOffset = timeZone.getOffset(System.currentTimeMillis())
                    add(
                        TimeZoneItem(
                            key = TimeZoneFlags.zoneIds[index],
                            timeZoneGMT = GMTOffset,
                            timeZoneGMTDisplayText = DateUtils.formatGmtOffset(
                                timeZone
                            ),
                            timeZoneTextKey = TimeZoneFlags.flagIds[index],
                            check = false
                        )
                    )
                }
            }
        }.sortedWith(compareBy(TimeZoneItem::timeZoneGMT))

        override suspend fun updateTimeZone(timeZone: String) = try {
            val response = apiClient.updateShopTimeZone(
                ClientApiClient.UpdateShopTimeZoneRequest(timeZone)
            ).await()
            // Only response code 0 counts as success; any thrown error is logged and yields false.
            response.code == 0
        } catch (e: Throwable) {
            Logger2.logError("TimeZoneRepository", e)
            false
        }
    }
}
