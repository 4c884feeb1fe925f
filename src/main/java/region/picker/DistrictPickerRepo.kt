package region.picker

import network2.ApiClientFactory
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import logging.logDebugThrowable
import logistics.ListDistrictsData
import logistics.LogisticsApiClient
import logistics.data.District
import network.NetworkUtils
import repository.RepositoryHolder
import logisticsmodel.RequestSource

/**
 * Repository holder for district/region picker
 * The caches live in the companion object and are shared by all instances
 */
class RegionPickerRepo : RepositoryHolder<DistrictRepo> {
    /**
     * The caches in the companion are plain HashMap and HashSet with no locking, so concurrent
     * fetches share unsynchronised state.
     */
    private val operator: DistrictRepo = object : DistrictRepo {

        override suspend fun fetchDistricts(
            geonameId: String?,
            districtList: List<District>
        ): ListDistrictsData? {
            // Check in-memory cache first
            val cacheKey = geonameId ?: ""
            // A cache hit returns early without a request, so a cached level never refreshes until
            // the language changes.
            districtDataCache[cacheKey]?.let {
                return it
            }

            return try {
                val domain = ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
                val baseUrl = "https://$domain/"

                val api = ApiClientFactory.retrofitBuilder.create(
                    baseUrl,
                    LogisticsApiClient::class.java
                )

                val request = LogisticsApiClient.ListDistrictsRequest(
                    orderSkus = emptyList(),
                    geonameIds = geonameId?.let { districtList.map { it.geonameId ?: "" } } ?: emptyList(),
                    numLevel = 1,
                    getDistrictsType = null,
                    source = RequestSource.CLIENT
                )

                val call = api.listDistricts(request)
                val response = NetworkUtils.await(call)
                // A null data field throws here and is turned into a null return by the catch
                // below. Nothing is cached in that case.
                val data = response.data!!

                // Update district name cache if lastGeoidName is returned
                if (geonameId != null && data.lastGeoidName != null) {
                    districtNameCache[geonameId] = data.lastGeoidName ?: ""
                }

                // Store the list data for this geoname ID
                districtDataCache[cacheKey] = data

                // If no next level is required, mark the returned districts as leaf nodes
                if (data.hasNextLevel == false) {
                    // When hasNextLevel is false, every returned district is marked as a leaf so
                    // later selections can finish without another request.
                    leafGeonameIds.addAll(data.districts.map { it.geonameId ?: "" })
                }

                // If the districts list is empty, mark the last selected district as a leaf node
                if (data.districts.isEmpty()) {
                    // An empty result marks the last selected district as a leaf. With an empty
                    // path there is no selected district to mark.
                    districtList.lastOrNull()?.let { leafGeonameIds.add(it.geonameId ?: "") }
                }
                data
            } catch (e: Exception) {
                // Failures are only logged. Callers receive null and cannot tell a network error
                // from a missing body.
                logDebugThrowable("RegionPicker", "Network error", e)
                null
            }
        }

        override fun isDistrictCached(geonameId: String): Boolean {
            return leafGeonameIds.contains(geonameId)
        }

        override fun getDistrictName(geonameId: String): String? {
            return districtNameCache[geonameId]
        }

        override fun getDistrictData(geonameId: String?): ListDistrictsData? {
            return districtDataCache[geonameId ?: ""]
        }
    }

    override fun getOperator(): DistrictRepo = operator

    companion object {
        /**
         * In-memory cache: Geoname ID -> ListDistrictsData
         * Key: geoname ID passed to fetchDistricts, or "" for the root level
         * Value: ListDistrictsData containing districts list and next level flag
         */
        val districtDataCache = HashMap<String, ListDistrictsData>()

        /**
         * Set of leaf district geoname IDs
         * Tracks IDs that don't have children (hasNextLevel = false)
         */
        val leafGeonameIds = HashSet<String>()

        /**
         * District name cache: Geoname ID -> name
         * Stores the lastGeoidName from API responses
         */
        val districtNameCache = HashMap<String, String>()
    }
}
