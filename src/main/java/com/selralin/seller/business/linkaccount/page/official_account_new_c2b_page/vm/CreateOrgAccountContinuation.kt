/*
 * Fetches app common data, then prepares and opens an in-app web page for creating an organization
 * account. On code 0 with data it chooses the page URL, stores the data in state, and builds
 * OrgAccountCreationSDKProps from the account, seller, region, language and SDK version. The props
 * are serialized with Gson and written to BridgeStorage under "org_account_creation_sdk_props".
 * The page URL then carries that same key as org_account_config_key, so navigation happens only
 * after the write succeeds. After opening the route it sets the StickyEventBus expiry and status
 * SUCCESS; missing data, non-zero codes and exceptions give FAIL.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import account.binding.NewLinkAccountError
import account.binding.LinkStatus
import account.binding.NewOfficialAccountState
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.common.UrlProcessor
import app.compat.CompatHelper
import app.bridge.event.StickyEventBus
import app.language.LanguageManager
import app.registry.ServiceRegistry
import dalnelio.storage.BridgeStorage
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService
import com.google.gson.Gson
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data.CommonProps
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data.Configuration
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data.FormItemProps
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data.OrgAccountCreationSDKProps
import router.RouteNavigator
import java.net.URLEncoder
import tasks.AsyncTaskRunner

internal suspend fun createOrgAccountContinuation(
    model: NewOfficialAccountViewModel,
    currentState: NewOfficialAccountState,
) {
    try {
        // The request asks for needNewestLogo = false.
        val response = model.apiProviderHolder.get().getAppCommonData(needNewestLogo = false)

        when (response.code) {
            0 -> run {
                val appCommonData = response.data
                // Inside this block this is the fetched data, so account and seller below are its
                // properties.
                appCommonData?.run {
                    val storage =
                        ServiceRegistry.first(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                        )
                    // This context is the target of the BridgeStorage write further down.
                    val magellanStorage = storage.getContext()
                    // A var so that either the execute lambda or the orElse lambda can assign it.
                    var finalUrl = ""
                    // Without a creation schema, finalUrl is the region host plus
                    // "/ucenter_web/org_account_inapp".
                    AsyncTaskRunner.execute(
                        currentState.officialShopCreatorData?.accountBindInstruction?.createAccountSchema
                    ) { schema ->
                        val parseDomain =
                            ServiceRegistry.first(
                                UrlProcessor::class.java,
                                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITTPIdentifier",
                            ).processDomain(schema)
                        // The schema is used only after UrlProcessor's processDomain has rewritten
                        // it.
                        finalUrl = parseDomain
                    }.orElse {
                        // The current region code looks up a host in domainMap, and
                        // "api.vendorhub.example" is the fallback when the region has no entry.
                        finalUrl =
                            "https://" + (
                                model.domainMap[
                                    ServiceRegistry.first(
                                        RegionService::class.java,
                                        "com/selralin/seller/business/user/service/IRegionService",
                                    ).getCurrentRegion().code,
                                ] ?: "api.vendorhub.example"
                            ) + "/ucenter_web/org_account_inapp"
                    }
                    // The fetched data is put into state before the props are built, even if the
                    // storage write later fails.
                    model.Q { state ->
                        state.copy(appCommonData = this)
                    }

                    // Missing account, seller or global seller values become empty strings, but
                    // region stays nullable.
                    val userId = account?.accountId ?: ""
                    // The cached common data is read with false here and again for globalSellerId.
                    val seller = UserService.getCachedCommonData(false)?.seller?.sellerId ?: ""
                    val sellerName = this?.seller?.shopName ?: ""
                    val region = this?.seller?.shopRegion
                    val globalSellerId = UserService.getCachedCommonData(false)?.globalSeller?.globalSellerId ?: ""
                    // apiDomain uses the same host lookup as the fallback page URL but without the
                    // "/ucenter_web/org_account_inapp" path.
                    val url = "https://" + (
                        model.domainMap[
                            ServiceRegistry.first(
                                RegionService::class.java,
                                "com/selralin/seller/business/user/service/IRegionService",
                            ).getCurrentRegion().code
                        ] ?: "api.vendorhub.example")
                    val language = LanguageManager.getCurrentLanguageTag()
                    val sdkVersion =
                        ServiceRegistry.first(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                        ).getSdkVersion()
                    // aid receives the SDK version, the global seller id is the entity, and the
                    // seller id is the subject, each with its fixed type string.
                    val commonProp = CommonProps(
                        aid = sdkVersion,
                        bizEntityId = globalSellerId,
                        bizEntityType = "tts_global_seller",
                        bizSubjectId = seller,
                        bizSubjectType = "tts_seller",
                    )
                    // Passed as avatar, so the avatar field is hidden.
                    val publishProp = FormItemProps(
                        hidden = true,
                    )

                    // The nickname is locked when the shop name has 30 characters or fewer and is
                    // editable when longer. For example, a 12-character name is locked and a
                    // 31-character name is editable, while an empty name from missing data is also
                    // locked.
                    val nickNameProps = FormItemProps(
                        value = sellerName,
                        disable = sellerName.length <= 30,
                        required = true,
                    )
                    // The region field is always prefilled and locked.
                    val regionProps = FormItemProps(
                        value = region,
                        disable = true,
                        required = true,
                    )

                    val configuration = Configuration(
                        avatar = publishProp,
                        nickname = nickNameProps,
                        region = regionProps,
                    )

                    val props = OrgAccountCreationSDKProps(
                        userId = userId,
                        region = region,
                        language = language,
                        apiDomain = url,
                        commonProps = commonProp,
                        configuration = configuration,
                    )

                    val propsJson = Gson().toJson(props)
                    // A false return means the props were not stored, so the web page would find
                    // nothing under its config key.
                    val put = BridgeStorage.set(magellanStorage, null, "org_account_creation_sdk_props", propsJson, null)
                    if (!put) {
                        model.showLinkResult(null, "create Org Account error!")
                        // This label exits the appCommonData run block with Unit, so the ?: FAIL
                        // fallback does not run and the status is left unchanged.
                        return@run
                    }

                    val newUrl =
                        "ttseller://webview?url=${
                            URLEncoder.encode(
                                finalUrl + "?org_account_config_key=org_account_creation_sdk_props",
                                "utf-8",
                            )
                        }&disable_melveren_proxy=0"

                    RouteNavigator.open(newUrl)

                    // The 1000 ms expiry is set only after the route has been opened.
                    StickyEventBus.setExpiryMillis(1000L)

                    // SUCCESS here means only that the creation page was opened; binding after
                    // creation happens in a separate step.
                    model.Q { state ->
                        state.copy(status = LinkStatus.SUCCESS)
                    }

                } ?: model.Q { state ->
                    state.copy(status = LinkStatus.FAIL)
                }
            }

            else -> {
                // A non-zero code gives FAIL with the server code (-1 if null) and its message
                // (empty if null).
                model.Q { state ->
                    state.copy(
                        status = LinkStatus.FAIL,
                        error = NewLinkAccountError(response.code ?: -1, response.message ?: "")
                    )
                }
            }
        }
    } catch (exception: Exception) {
        CompatHelper.logPlain("OfficialAccountViewModel", "exception $exception")
        // Any exception, including one from the storage or navigation steps, replaces the state
        // with FAIL and code -1.
        model.Q { state ->
            state.copy(
                status = LinkStatus.FAIL,
                error = NewLinkAccountError(-1, "exception error"),
            )
        }
    }
}
