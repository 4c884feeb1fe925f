/*
 * Drives a welcome screen where the user picks a country and creates a seller account. A filtered
 * country list seeds the initial selection from a stored region or the global seller id. The
 * country picker writes the chosen country back into state, and joining sends one of two register
 * requests based on that country's base geo id. The join result moves from loading to success or
 * failure, and the locale reset and common-data refresh run only after a successful join.
 */
package com.selralin.seller.business.user.impl.business.welcome

import androidx.fragment.app.FragmentManager
import com.selralin.seller.business.account.service.IAccountService
import app.user.IRegionService
import app.registry.ServiceRegistry
import network.NetworkUtils
import app.region2.CountryList
import app.region2.CountryModel
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.update3.LocaleSwitcher
import com.selralin.seller.business.user.service.IUserService as UserService
import account.model.hasTikTokBinding as hasTiktokBinding
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.keva.Keva
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import network2.ApiClientFactory
import orbu.state.SellerType
import seller.SellerApiClient
import seller.SellerApiClient.RegisterCreateGlobalSellerRequest
import seller.SellerApiClient.RegisterCreateSellerRequest
import userres.R
import welcome.WelcomeState

class WelcomeViewModel : AssemViewModel<WelcomeState>() {
    private val regionRepo = Keva.getRepo("selected_region")
    /**
     * A country is dropped only when the current account has a TikTok binding and the country's
     * region is among the supported region codes. Otherwise every country is kept. The account
     * lookup runs again for each element.
     */
    private val countries : List<CountryModel> = CountryList.countries.filterNot {
        ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()?.hasTiktokBinding() == true &&
                it.region in IRegionService.getSupportedRegionCodes()
    }

    override fun initialState(): WelcomeState {
        //get the first country with the region matched with the register region
        //fallback to the first available region
        val selectedCountry = countries.firstOrNull {
            // Elvis binds tighter than ==, so each region is compared with the stored region, or
            // with the global seller id when nothing is stored. If nothing matches, the first
            // country is used, and that call throws when the filtered list is empty.
            it.region == regionRepo.getString("region", null)
                    ?: ServiceRegistry.first(UserService::class.java).getGlobalSellerId()
        }
            ?: countries.first()

        val selectCountry = selectedCountry
        return WelcomeState(
            selectCountry = selectCountry,
            joinResult = Uninitialized,
        )
    }

    /**
     * API Service
     */
    private val apiClient: SellerApiClient = run {
        // The client base URL is the provider's domain with an https scheme and a trailing slash.
        val baseUrl =
            "https://${ServiceRegistry.first(DomainProvider::class.java).getDomain()}/"
        val networkClient =
            ApiClientFactory.createService(baseUrl, SellerApiClient::class.java)
        networkClient
    }

    fun joinTikTokSeller() {
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            runCatching {
                setState {
                    copy(joinResult = Loading())
                }
                // The seven geo ids listed below get a global-seller request with null snap data
                // and no tags. Every other id gets the plain create-seller request. Both requests
                // use the LOCAL seller type.
                val baseGeoId = currentState.selectCountry.baseGeoId
                // Any exception thrown inside runCatching, including one from the awaited network
                // call, skips mapCatching and goes straight to onFailure.
                NetworkUtils.await(
                    when (baseGeoId) {
                        "3469034",
                        "2510769",
                        "2921044",
                        "2963597",
                        "3017382",
                        "3175395",
                        "3996063",
                        -> {
                            apiClient.registerCreateGlobalSeller(
                                RegisterCreateGlobalSellerRequest(
                                    globalSellerType = SellerType.LOCAL,
                                    baseGeoIdL0 = baseGeoId,
                                    snapData = null,
                                    globalSellerTags = listOf()
                                )
                            )
                        }

                        else -> apiClient.registerCreateSeller(
                            RegisterCreateSellerRequest(
                                globalSellerType = SellerType.LOCAL,
                                baseGeoIdL0 = baseGeoId,
                            )
                        )
                    }
                )
            }.mapCatching {
                // A response that arrives with a null or non-zero code still counts as a failure,
                // and its message becomes the exception text.
                if (it.code == null || it.code != 0) {
                    throw RuntimeException(it.message)
                } else {
                    it
                }
            }.onSuccess {
                setState { copy(joinResult = Success(it)) }
                // The locale is reset only after the success state has been published.
                ServiceRegistry.first(LocaleSwitcher::class.java).resetLocale()
            }.onFailure {
                // Whatever the cause, the stored error carries only the localized generic
                // join-failed message, and the original exception is not kept.
                setState {
                    copy(
                        joinResult = Fail(
                            Throwable(
                                message = ServiceRegistry.first(AppContextProvider::class.java)
                                    .getContext()
                                    .getString(R.string.join_seller_failed)
                            )
                        )
                    )
                }
                // Returning here keeps the common-data refresh below for successful joins only.
                return@launch
            }

            // 卖家创建成功
            ServiceRegistry.first(UserService::class.java).refreshCommonData(true)
        }
    }

    fun showCountryPicker(fragmentManager: FragmentManager) {
        // The sheet shows the same filtered list with the current selection. A country whose
        // region is optional gets a localized tag in parentheses after its label, for example
        // "infoText (tag)".
        ServiceRegistry.first(UserService::class.java, "com/selralin/seller/business/user/service/IUserService").showCountrySelectSheet(
            fragmentManager = fragmentManager,
            countryList = countries,
            select = currentState.selectCountry,
            regionMapping = { countryModel, infoText ->
                if (IRegionService.getOptionalRegionCodes().contains(countryModel.region)) {
                    "$infoText (${ServiceRegistry.first(AppContextProvider::class.java).getContext().getString(R.string.country_region_tag)})"
                } else {
                    infoText
                }
            },
            onSelect = {
                setState {
                    // Only the selection changes, so joinResult keeps its current value.
                    copy(selectCountry = it)
                }
            })
    }
}
