/*
 * Runs the org-account creation request and, on success, opens the creation page. A non-zero code
 * or null data ends in failure. Otherwise the page address goes into a shared reference, the
 * payload goes into state, and SDK props built from the seller, account and region are saved as
 * JSON under a fixed key. The webview then opens with that key in its query. Any exception is
 * logged and becomes a generic failure.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.language.api.LanguageManager
import com.bytedance.i18n.magellan.infra.utillib.string.StringUtils
import com.bytedance.i18n.magellan.smartrouter.navigation.Navigator
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.ies.xbridge.storage.utils.StorageProvider
import com.bytedance.ies.xbridge.util.ThreadUtils
import com.google.gson.Gson
import com.selralin.seller.business.linkaccount.data.CommonProps
import com.selralin.seller.business.linkaccount.data.Configuration
import com.selralin.seller.business.linkaccount.data.FormItemProps
import com.selralin.seller.business.linkaccount.data.OrgAccountCreationSDKProps
import app.user.IRegionService
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * The shop creator's instruction URL is read from the state given at construction, not from the
 * model's current state.
 */
class NewOfficialAccountViewModelFClosure2(
    private val model: NewOfficialAccountViewModel,
    private val state: NewOfficialAccountState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = model.repository.value.createOrgAccount(false)
            val data = response.data
            val code = response.code

            // The code is checked before the data: a non-zero code fails even when data is
            // present, and a code of 0 with null data still fails.
            when {
                code != 0 -> {
                    model.setState(CreateOrgResponseError(response))

                    return
                }
                else -> {
                    if (null == data) {
                        model.setState(CreateOrgFailState)

                        return
                    }

                    val store = StorageProvider.getStorage(
                        ServiceManager.get(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext()
                    )
                    // Starts as an empty string and is filled by one of the two callbacks below;
                    // the link built at the end reads it.
                    val originalUrl = AtomicReference<String?>("")

                    // Use the bound instruction URL when present, otherwise the regional default page
                    StringUtils.ifNotEmpty(
                        state.shopCreator?.accountBindInstruction?.url,
                        CreateOrgResolveIdentifier(originalUrl),
                    ).otherwise(
                        CreateOrgBuildOrgAccountUrl(originalUrl, model)
                    )

                    // The payload is saved to state before the props are stored, so it stays in
                    // state even when saving the props fails.
                    model.setState(CreateOrgAppCommonData(data))

                    val tiktokUser = data.account
                    val shop = data.seller
                    // Missing account or seller fields fall back to empty strings, so userId and
                    // sellerId are never null in the props, while the region can still be null.
                    val userId = tiktokUser?.id ?: ""
                    val shopName = shop?.name ?: ""
                    val avatar = shop?.avatar
                    val avatarUrls = avatar?.urlList
                    // The result is discarded; an empty list yields null.
                    avatarUrls?.getOrNull(0)
                    val regionId = shop?.region
                    val actualShopId = shop?.sellerId ?: ""
                    // Uses the same region lookup and fallback host as
                    // CreateOrgBuildOrgAccountUrl, but here the result is the SDK's API domain
                    // with an https scheme.
                    val apiDomain = "https://${model.regionDomains.get(
                        ServiceManager.get(
                            IRegionService::class.java,
                            "com/selralin/seller/business/user/service/IRegionService"
                        ).getCurrentRegion().getRegionCode()
                    ) ?: "api.seller.example"
                    }"
                    val language = LanguageManager.getAppLanguage()
                    val appId = ServiceManager.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                    ).getAppId()
                    val commonProps =
                        CommonProps(
                            appId = appId,
                            appType = "tts_global_seller",
                            sellerId = actualShopId,
                            tenantId = "tts_seller",
                            userId = userId
                        )
                    // The avatar is hidden and the region is locked. The nickname is locked only
                    // when it has 30 characters or fewer: a 12-character name or an empty one is
                    // disabled, while a 31-character name stays editable.
                    val configuration =
                        Configuration(
                            avatar = FormItemProps(
                                hidden = true,
                            ),
                            nickname = FormItemProps(
                                value = shopName,
                                disabled = shopName.length <= 30,
                                required = true
                            ),
                            region = FormItemProps(
                                value = regionId,
                                disabled = true,
                                required = true
                            )
                        )
                    val param =
                        OrgAccountCreationSDKProps(
                            userId = userId,
                            apiDomain = apiDomain,
                            region = regionId,
                            language = language,
                            commonProps = commonProps,
                            configuration = configuration
                        )

                    when {
                        // The boolean from setItem picks the branch. True opens the page, and
                        // false reports an error through the view model. The same key name goes to
                        // the page in its query string.
                        store.setItem(
                            "org_account_creation_sdk_props",
                            Gson().toJson(param),
                        ) -> {
                            // The whole target address, including the config-key query, is
                            // URL-encoded as one value of the url parameter. The proxy flag is
                            // added after that encoding.
                            Navigator.open(
                                "ttseller://webview?url=" + URLEncoder.encode(
                                    "${originalUrl.get()}?org_account_config_key=org_account_creation_sdk_props",
                                    "utf-8"
                                ) + "&disable_melveren_proxy=0"
                            )

                            // Waits one second after opening the page before the state turns
                            // successful.
                            ThreadUtils.sleep(1000L)

                            model.setState(CreateOrgSuccessState)
                        }
                        else -> {
                            // No success state is set here. The view model gets a null result and
                            // the error text.
                            model.postResultAndSetState(null, "create Org Account error!")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any Exception from the request, the storage or the navigation is logged under a
            // fixed tag, and the state is replaced with the generic failure.
            Logger.log(
                "OfficialAccountViewModel",
                "exception $e"
            )

            model.setState(CreateOrgExceptionError)
        }
    }
}
