/*
 * Registers a seller after login and builds the business parameters sent with that login.
 * realCreateSeller returns an empty success early when the passport's shop region is in the region
 * service's list. Otherwise it submits one of two registration requests, chosen by the base geo
 * id. On a non-null result it may also launch a background update of the user's marketing-reach
 * setting. buildBizParams turns a numeric geo id into a JSON string under biz_param.
 */
package sellerregister

import account.login2.syncPassportShopRegion
import app.account.model.ApiResponse
import app.user.IRegionService as RegionService
import app.registry.ServiceRegistry
import client.ClientApiClient
import client.UserCtrlCfg
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import network2.ApiClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.await
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState
import orbu.state.SellerType
import org.json.JSONObject
import seller.SellerApiClient
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
suspend fun realCreateSeller(
    baseGeoIdL0: String,
    phoneMarketingReach: Boolean?,
    passportResponse: ApiResponse?,
    autoJoinAffiliate: Boolean?,
    api: SellerApiClient = ApiClientFactory.retrofitBuilder.createApi(
        "https://" + ServiceRegistry.getProvider(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        SellerApiClient::class.java
    ),
    clientApi: ClientApiClient = ApiClientFactory.retrofitBuilder.createApi(
        "https://" + ServiceRegistry.getProvider(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        ClientApiClient::class.java
    ),
): AsyncResult<BaseResponse<Any>> {
    val blacklistedRegions = RegionService.getRegionNames()

    // This is null when there is no passport response or no synced region. It is upper-cased
    // before the lookup, so the list is matched against the upper-case form.
    val region = passportResponse?.syncPassportShopRegion()?.uppercase()

    // 校验region是否处于黑名单中，处于则直接返回空响应并终止注册流程
    if(blacklistedRegions.contains(region)){
        return SuccessState(BaseResponse<Any>())
    }

    // Proceed with BaseRegionId submission
    val result = kotlin.runCatching {
        // Ids in this fixed set take the global-seller request, which can also carry the affiliate
        // opt-in; any other id takes the plain request. For example, "3017382" goes to
        // registerCreateGlobalSeller and "1" goes to registerCreateSeller.
        if (baseGeoIdL0 in setOf(
                "2510769",
                "2921044",
                "2963597",
                "3017382",
                "3175395",
                "3469034",
                "3996063"
            )
        ) {
            api.registerCreateGlobalSeller(
                SellerApiClient.RegisterCreateGlobalSellerRequest(
                    globalSellerType = SellerType.LOCAL,
                    baseGeoIdL0 = baseGeoIdL0,
                    businessScopeDeclareList = if (autoJoinAffiliate == true) {
                        "{seller_eu_auto_opt_in:1}"
                    } else {
                        null
                    },
                    shopRegionList = emptyList(),
                    registerSource = 0
                )
            ).await()
        } else {
            api.registerCreateSeller(
                SellerApiClient.RegisterCreateSellerRequest(
                    globalSellerType = SellerType.LOCAL,
                    baseGeoIdL0 = baseGeoIdL0
                )
            ).await()
        }
    }

    // A successful call that yields null is treated as an error; ErrorState then gets a plain
    // Exception, because nothing was thrown.
    return if (result.isSuccess && result.getOrNull() != null) {
        // A null phoneMarketingReach skips the update. Otherwise the update is launched in a new
        // scope on the IO dispatcher and not awaited, so the returned state neither waits for it
        // nor reflects its failures, which runCatching absorbs.
        phoneMarketingReach?.let {
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                kotlin.runCatching {
                    ClientApiClient.UpsertCtrlCfgOfUserRequest(
                        listOf(
                            UserCtrlCfg(
                                channelType = 10,
                                msgCategoryType = 3040000,
                                ctrlSwitch = it,
                            ),
                        )
                    ).let { clientApi.upsertCtrlCfgOfUser(it).await() }
                }
            }
        }
        // getOrNull is non-null on this branch, so the empty fallback is not reached.
        SuccessState(result.getOrNull() ?: BaseResponse<Any>())
    } else {
        ErrorState(result.exceptionOrNull() ?: Exception())
    }
}

fun buildBizParams(baseGeoId: String?): Map<String, String> {
    // For example, "123" yields biz_param as a JSON string holding base_region_id 123 as a number
    // plus the LOCAL seller type value; null or "abc" yields an empty map.
    return baseGeoId?.toLongOrNull()?.let {
        mapOf(
            "biz_param" to JSONObject().run {
                put("base_region_id", it)
                put("global_seller_type", SellerType.LOCAL.value)
                toString()
            }
        )
    } ?: emptyMap()
}
