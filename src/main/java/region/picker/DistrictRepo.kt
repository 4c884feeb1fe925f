package region.picker

import logistics.ListDistrictsData
import logistics.data.District
import repository.BaseService

/**
 * Repository interface for district/region picker data
 * Provides method to fetch district hierarchy from API
 */
interface DistrictRepo : BaseService {
    /**
     * Fetch districts for the given geoname ID
     * Result is cached in memory
     * @param geonameId The geoname ID to fetch children for, null for root level
     * @param districtList Current district selection path from root to parent level
     * @return ListDistrictsData containing districts list and next level availability, or null
     */
    suspend fun fetchDistricts(geonameId: String?, districtList: List<District>): ListDistrictsData?

    /**
     * Check if a district is in the cached leaf nodes set
     * @param geonameId The geoname ID to check
     * @return true if this district is a cached leaf node
     */
    fun isDistrictCached(geonameId: String): Boolean

    /**
     * Get the cached district name returned by the API
     * @param geonameId The geoname ID to look up
     * @return The cached district name, or null if not in cache
     */
    fun getDistrictName(geonameId: String): String?

    /**
     * Get the cached district data from the repository
     * @param geonameId The geoname ID to look up
     * @return The cached ListDistrictsData containing the districts list, or null if not in cache
     */
    fun getDistrictData(geonameId: String?): ListDistrictsData?
}
