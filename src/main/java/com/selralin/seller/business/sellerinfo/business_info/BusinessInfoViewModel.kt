/*
 * Loads the business-info screen data and exposes it as the businessInfo state, which moves from
 * Uninitialized to Loading and then to Success or Fail. fetchBusinessInfoData fetches the app
 * entity through an API client built on first use from the registry's domain. It then forces a
 * common-data refresh to check the account status, and packs the entity with common data read from
 * the user service. Any exception thrown inside that chain ends the state in Fail.
 */
package com.selralin.seller.business.sellerinfo.business_info

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.AssemViewModel
import enums.BaseInfoStatus
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.await
import seller.AppCommonData
import seller.SellerApiClient
import app.sellerinfo.BusinessCommonDataPack
import app.sellerinfo.BusinessInfoState
import com.selralin.seller.business.user.service.IUserService as UserService

public class BusinessInfoViewModel() : AssemViewModel<BusinessInfoState>() {

    /**
     * Built on first use, so the domain provider is looked up only when the first fetch runs.
     */
    private val apiClient: SellerApiClient by lazy { createApiClient() }

    override fun initialState(): BusinessInfoState {
        return BusinessInfoState(
            businessInfo = Uninitialized,
        )
    }

    public fun fetchBusinessInfoData() {
        lifecycleScope.launch(ExecutorDispatchers.dispatcher()) {
            runCatching {
                setStateInternal { copy(businessInfo = Loading()) }

                val getAppEntityResp = apiClient.getAppEntity().await()
                // Any non-zero response code counts as failure, and the throw sends control to
                // onFailure.
                if (getAppEntityResp.code != 0) {
                    throw IllegalStateException("code != 0 ${getAppEntityResp.code}")
                }

                // A null here means the forced refresh threw, which also ends in Fail.
                val latestCommonData = refreshCommonData() ?: throw IllegalStateException("commonData == null")
                // A NEW_CREATE status passes only when extraInfo holds a non-empty verify_link, so
                // an empty string fails just as a missing key does.
                if (latestCommonData.baseInfoStatus == BaseInfoStatus.NEW_CREATE) {
                    if (latestCommonData.extraInfo["verify_link"].isNullOrEmpty()) {
                        throw IllegalStateException("NEW_CREATE but verify_link == null")
                    }
                }

                // Pairs the entity data with common data taken from the user service cache with
                // argument false, not with the refreshed object above.
                BusinessCommonDataPack(
                    businessInfo = getAppEntityResp.data,
                    commonData = ServiceRegistry.requireService(
                        UserService::class.java,
                        "com/selralin/seller/business/user/service/IUserService"
                    ).getCachedCommonData(false),
                )
            }.onSuccess {
                setStateInternal { copy(businessInfo = Success(it)) }
            }.onFailure {
                setStateInternal { copy(businessInfo = Fail(it)) }
            }
        }
    }

    // region some common methods

    private fun createApiClient(): SellerApiClient {
        val domain = sequenceOf(
            "https://",
            ServiceRegistry.requireService(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain(),
            "/"
        ).joinToString(separator = "")
        return ApiClientFactory.create(domain, SellerApiClient::class.java)
    }


    // Returns null when the refresh fails.
    private suspend fun refreshCommonData(): AppCommonData? {
        // An exception from the registry lookup or from the forced refresh becomes null, so
        // callers must check for null.
        return runCatching {
            val service = ServiceRegistry.requireService(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
            service.getCommonDataSuspend(force = true)
        }.getOrNull()
    }

    // end region
}
