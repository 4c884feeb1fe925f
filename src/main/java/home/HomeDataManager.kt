/*
 * Supplies home page data from a memory copy, a JSON string in local settings, or a built-in
 * template when that string does not parse. A network fetch filters its response the same way and,
 * after the response check, replaces both the memory copy and the stored string. The inner
 * repository reads and writes the manager's cachedHomeData field directly, so all callers of
 * getOperator share one cache.
 */
package home

import analytics.events.PageEventTracker
import network2.ApiClientFactory
import app.diagnostics.Ensure
import app.home.response.ApiException
import app.home.response.AppHomeResponseChecker
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import client.AppHomeData
import client.ClientApiClient
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import executor.ExecutorDispatchers
import json.GsonProvider
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import network.NetworkUtils
import repository.RepositoryHolder
import settings.SettingsManager2

class HomeDataManager : RepositoryHolder<HomeRepository> {

    companion object {

    }

    private val apiClient: ClientApiClient

    /**
     * Last filtered data; set by getHomeData and fetchHomeData, emptied by clearCache.
     */
    private var cachedHomeData: AppHomeData? = null

    private val eventLogger: PageEventTracker

    private val repository: HomeRepository

    init {
        val baseUrl =
            "https://" + ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain() + "/"
        apiClient = ApiClientFactory.createApiClient(baseUrl, ClientApiClient::class.java)
        eventLogger = PageEventTracker {
            pageName("home_page")
        }
        repository = HomeDataRepository()
    }

    override fun getOperator(): HomeRepository {
        return repository
    }

    inner class HomeDataRepository : HomeRepository {

        /**
         * Yields null instead of throwing when the string is null or is not valid JSON for
         * AppHomeData.
         */
        private fun parseHomeData(jsonString: String?): AppHomeData? {
            return runCatching {
                GsonProvider.gson().fromJson(jsonString, AppHomeData::class.java)
            }.getOrNull()
        }

        // Drops sections and cells whose type is missing.
        private fun filterHomeData(data: AppHomeData?): AppHomeData? {
            // For example, sections [A(type 1, cells typed 7 and null), B(type null)] become [A
            // with only the type 7 cell]; a null input stays null.
            return data?.let { appHomeData ->
                return@let appHomeData.copy(
                    sections = appHomeData.sections.mapNotNull { section ->
                        section.takeIf { it.sectionType != null }?.copy(
                            cells = section.cells.filter { it.cellType != null }
                        )
                    }
                )
            }
        }

        /**
         * A set memory copy is returned without logging; otherwise the stored string is parsed,
         * with the template as fallback, then filtered and cached.
         */
        override fun getHomeData(): AppHomeData {
            if (cachedHomeData != null) {
                return cachedHomeData!!
            }
            var homeDataJsonString =
                SettingsManager2.obtain(HomeDataLocalSettings::class.java).getHomeDataJsonString()
            var homeData = AppHomeData()
            var fromLocal = parseHomeData(homeDataJsonString)
            if (fromLocal == null) {
                // local cache is invalid
                homeDataJsonString = HomeTemplates.buildHomeTemplate().substringAfter("template:")
                fromLocal = parseHomeData(homeDataJsonString)

                // log the using of home template
                eventLogger
                    .newEvent("rd_dynamic_page")
                    .put {
                        put("is_success", 0)
                    }.send()
            } else {
                eventLogger
                    .newEvent("rd_dynamic_page")
                    .put {
                        put("is_success", 1)
                    }
                    .send()
            }

            fromLocal = filterHomeData(fromLocal)
            // If even the template fails, the cache stays empty and, unless ensureNotReachHere
            // throws, the default AppHomeData() from above is returned, so the next call tries
            // again.
            if (fromLocal == null) {
                Ensure.ensureNotReachHere("home data parse fail：$homeDataJsonString")
            } else {
                cachedHomeData = fromLocal
                homeData = fromLocal
            }

            return homeData
        }

        /**
         * Runs on the IO dispatcher and throws ApiException before any request when no network is
         * available.
         */
        override suspend fun fetchHomeData(): AppHomeData {
            return withContext(ExecutorDispatchers.ioDispatcher) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    throw ApiException()
                }

                // The workbench flag picks the endpoint: appHomeV2 with the current variant when
                // enabled, appHome otherwise.
                val response =
                    if (!UKWorkBenchAB.isWorkbenchEnabled()) {
                        NetworkUtils.await(apiClient.appHome())
                    } else {
                        NetworkUtils.await(apiClient.appHomeV2(
                            UKWorkBenchAB.getVariant()
                        ))
                    }
                // The memory cache is replaced only after the response passes the check.
                val fetchedHomeData = filterHomeData(response.data)

                // If the coroutine was cancelled while awaiting, neither cache is touched but the
                // fetched data is still returned; if the check throws, the exception leaves before
                // the caches change.
                if (isActive) {
                    AppHomeResponseChecker.checkResponse(response)
                    cachedHomeData = fetchedHomeData
                    // Only non-null data is written back as JSON, where a later getHomeData
                    // without a memory copy will read it.
                    cachedHomeData?.let {
                        SettingsManager2
                            .obtain(HomeDataLocalSettings::class.java)
                            .setHomeDataJsonString(GsonProvider.gson().toJson(it))
                    }
                }

                return@withContext fetchedHomeData!!
            }
        }

        /**
         * Empties both copies, so the next getHomeData goes back to local settings.
         */
        override fun clearCache() {
            this@HomeDataManager.cachedHomeData = null
            SettingsManager2
                .obtain(HomeDataLocalSettings::class.java)
                .setHomeDataJsonString(null)
        }
    }
}
