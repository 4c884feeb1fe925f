/*
 * Supplies home page data from an in-memory copy, JSON persisted in HomeDataLocalSettings, or a
 * bundled default template, in that order of preference, and refreshes it from the server. The
 * inner HomeDataSource, exposed as operator, shares the repository's cachedData field, so a
 * successful local read or fetch fills the copy that later reads return directly. Data passes
 * through filterEmptySections before it is cached or returned.
 */
package com.selralin.seller.business.home.repo

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import apicheck.NetworkUnavailableException
import apicheck.ResponseChecker
import network2.ApiClientFactory
import client.AppHomeData
import client.ClientApiClient
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import datarepository.DataRepository
import dispatchers.AppDispatchers
import homeapi.HomeOperator
import homeapi.HomeTemplates
import json.JsonProvider
import app.registry.ServiceRegistry as ServiceLocator
import logging.Logger2
import network.await
import network.isNetworkAvailable
import app.registry.ServiceRegistry
import tracking.TrackEventBuilder
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class HomeRepository : DataRepository<HomeOperator> {

    companion object

    private val apiClient: ClientApiClient
    private val eventLogger: TrackEventBuilder
    private val dataSource: HomeOperator = HomeDataSource()
    private var cachedData: AppHomeData? = null

    init {
        val hostname = ServiceRegistry.getService(
            DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getHost()
        apiClient = ApiClientFactory.create(
            "https://$hostname/", ClientApiClient::class.java
        )
        eventLogger = TrackEventBuilder { setPageName("home_page") }
    }

    override val operator: HomeOperator
        get() = dataSource

    override fun release() {
        super.release()
    }

    inner class HomeDataSource : HomeOperator {
        override fun clearCache() {
            cachedData = null
            ServiceLocator.get(HomeDataLocalSettings::class.java).setHomeDataJsonString(null)
        }

        /**
         * If the stored JSON fails to parse, the template is used and the event logs is_success 0.
         * If that also fails, an empty AppHomeData is returned without being cached, so the next
         * call tries again.
         */
        override fun getLocalHomeData() = cachedData ?: run {
            var cachedJsonData =
                ServiceLocator.get(HomeDataLocalSettings::class.java).getHomeDataJsonString()

            val data = AppHomeData()
            var resultData = parseHomeData(cachedJsonData)
            if (resultData == null) {
                // fall back to the default template data
                cachedJsonData =
                    HomeTemplates.defaultTemplate().substringAfter("template:")
                resultData = parseHomeData(cachedJsonData)
                eventLogger.customEvent("rd_dynamic_page")
                    .put { param("is_success", 0) }
                    .send()
            } else {
                eventLogger.customEvent("rd_dynamic_page")
                    .put { param("is_success", 1) }
                    .send()
            }
            filterEmptySections(resultData)?.also { cachedData = it } ?: run {
                Logger2.error("home data parse fail：$cachedJsonData")
                data
            }
        }

        override suspend fun fetchHomeData(): AppHomeData {
            return withContext(AppDispatchers.io()) {
                if (!isNetworkAvailable()) throw NetworkUnavailableException()
                // The revamped workbench requests a module list sized by homeModuleNum; otherwise
                // the full home data endpoint is used.
                var response = if (UKWorkBenchAB.isRevamp()) {
                    apiClient.getHomeModules(UKWorkBenchAB.homeModuleNum()).await()
                } else {
                    apiClient.getHomeData().await()
                }
                // The in-memory copy is replaced only after the response passes the check.
                val fetchedData = filterEmptySections(response.data)
                // If the coroutine was cancelled, neither copy is updated. A null filtered result
                // clears the memory copy but leaves the stored JSON unchanged.
                if (isActive) {
                    ResponseChecker.check(response)
                    cachedData = fetchedData
                    if (cachedData != null) {
                        ServiceLocator.get(HomeDataLocalSettings::class.java)
                            .setHomeDataJsonString(JsonProvider.instance().toJson(cachedData))
                    }
                }
                // A response with no data makes this throw NullPointerException.
                fetchedData!!
            }
        }

        private fun filterEmptySections(data: AppHomeData?): AppHomeData? {
            // Drops sections with no sectionType and, in the remaining sections, cells with no
            // cellType; for example, three sections with one untyped leave two. Null input returns
            // null.
            return data?.copy(sections = data.sections.filter { it.sectionType != null }
                .map { it.copy(cells = it.cells.filter { it.cellType != null }) }) ?: data
        }

        /**
         * Any exception from the JSON library becomes null, which getLocalHomeData treats as a
         * failed parse.
         */
        private fun parseHomeData(jsonData: String?) = runCatching {
            JsonProvider.instance().fromJson(jsonData, AppHomeData::class.java)
        }.getOrNull()
    }
}
