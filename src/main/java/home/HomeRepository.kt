/*
 * Declares cached reads, suspending fetches and cache clearing for home data.
 */
package home

import client.AppHomeData
import repository.BaseService

interface HomeRepository : BaseService {
    fun getHomeData(): AppHomeData
    suspend fun fetchHomeData(): AppHomeData
    fun clearCache()
}
