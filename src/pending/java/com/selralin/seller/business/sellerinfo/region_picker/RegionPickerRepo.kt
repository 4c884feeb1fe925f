/*
 * Supplies a district source for a region picker that fetches one level of districts at a time
 * from the logistics API and caches the answers. Fetched lists, district names and the ids known
 * to have no deeper level live in companion collections shared by every instance. As a result,
 * isLastDistrict, getGeoIdName and getCachedDistricts only see what getDistrict has already
 * loaded.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import logging.Logger2 as Logger
import bx1.ClientType
import com.bytedance.janus.mobile.BaseResponse
import er1.DistrictSource
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import ka.SendMsgException
import logistics.ListDistrictsData
import logistics.LogisticsApiClient
import logistics.data.District
import logistics.data.OrderSKU
import app.registry.ServiceRegistry as ServiceLocator
import network2.ApiClientFactory
import network.await

class RegionPickerRepo : SendMsgException<DistrictSource> {


    private val dataSource: DistrictSource = RegionPickerDataSource()

    override fun provideDataSource(): DistrictSource {
        return dataSource
    }

    override fun release() {
        super.release()
    }


    private class RegionPickerDataSource : DistrictSource {
        /**
         * Returns null until a getDistrict call for this id has received a name.
         */
        override fun getGeoIdName(geonameId: String): String? {
            return getGeoIdNames()[geonameId];
        }

        /**
         * Returns the cached list for geonameId, with a null id cached under the empty key, or
         * else requests it. The selection sent is empty for a null id and otherwise holds the ids
         * along districts. Network failures and a missing data field both return null, and only
         * successful answers are cached.
         */
        override suspend fun getDistrict(
            geonameId: String?,
            districts: List<District>
        ): ListDistrictsData? {
            getCache()[(geonameId ?: "")]?.let {
                return it;
            }

            val response: BaseResponse<ListDistrictsData>
            try {
                val baseUrl = "https://" + ServiceLocator.get(
                    DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain() + "/";
                val retrofit = ApiClientFactory
                    .create(baseUrl, LogisticsApiClient::class.java)

                val queryInfo = LogisticsApiClient.ListDistrictsRequest(
                    item = emptyList<OrderSKU>(),
                    selection = if (geonameId == null) emptyList() else districts.map { it.geonameId ?: "" },
                    addressId = 1,
                    source = null,
                    client = ClientType.CLIENT
                )

                val listDistrictsCall = retrofit.listDistricts(queryInfo)
                response = listDistrictsCall.await()

            } catch (e: Exception) {
                Logger.e("RegionPicker", "Network error", e)
                return null
            }
            try {
                val data = response.data!!
                // Names are recorded only for non-null ids whose response carries a name.
                if (geonameId != null && data.name != null) {
                    getGeoIdNames()[geonameId] = data.name ?: ""
                }

                getCache()[geonameId ?: ""] = data;
                // When this level has no deeper one, every returned id is marked last, so
                // isLastDistrict reports true for each of them.
                if (data.hasNextLevel == false) {
                    getLastDistricts().addAll(data.districts.map { it.geonameId ?: "" })
                }
                // No children returned: the selected district has no deeper level
                if (data.districts.isEmpty()) {
                    getLastDistricts().add(districts.first().geonameId ?: "")
                }
                return data;
            } catch (e: Exception) {
                Logger.e("RegionPicker", "Network error", e);
                return null;
            }

        }

        override fun isLastDistrict(geonameId: String): Boolean {
            return getLastDistricts().contains(geonameId)
        }

        /**
         * Cache lookup only; it never triggers a request.
         */
        override fun getCachedDistricts(geonameId: String?): ListDistrictsData? {
            return getCache()[geonameId ?: ""]
        }

    }

    /**
     * The accessors return the shared mutable collections themselves, so callers read and change
     * them directly.
     */
    companion object {
        fun getCache(): HashMap<String, ListDistrictsData> = districtCache
        fun getGeoIdNames(): HashMap<String, String> = geoIdNames
        fun getLastDistricts(): HashSet<String> = lastDistricts

        private val districtCache = HashMap<String, ListDistrictsData>();
        private val lastDistricts = HashSet<String>();
        private val geoIdNames = HashMap<String, String>();


    }
}
