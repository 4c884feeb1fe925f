/*
 * Handles a registration error by opening the screen that binds an email or phone, then suspending
 * until one event result arrives and turning it into login state. A confirmed result whose
 * cancel_reason is "go_login" switches the form to code login when a non-blank phone is present,
 * or to email login otherwise, and then shows the login page. A confirmed result with any other
 * reason changes nothing. The screen is started before the wait begins, so the result it posts is
 * the one awaited.
 */
package com.selralin.seller.business.account.impl.business.login

import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import androidx.fragment.app.FragmentActivity
import app.account.country.CountryCode
import app.login2.TikTokPlatformConfig
import com.selralin.seller.business.account.impl.v2.add_info.AddEmailOrPhoneForThirdPartParams
import com.selralin.seller.business.account.impl.v2.add_info.AddEmailOrPhoneForThirdPartyBindingActivity
import com.selralin.seller.business.account.impl.v2.add_info.AddEmailOrPhoneType
import com.selralin.seller.business.account.impl.v2.add_info.GeoInfo
import kotlinx.coroutines.CoroutineScope
import login.LoginType
import assem.viewmodel.SuccessState

internal class HandleGoogleRegisterError(
    private val activity: FragmentActivity,
    private val profileKey: String,
    private val viewModel: LoginViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Country code and geo id are read from the view model at launch, so the binding screen
        // opens with the region that is selected now.
        AddEmailOrPhoneForThirdPartyBindingActivity.start(
            activity,
            AddEmailOrPhoneForThirdPartParams(
                platformAppId = TikTokPlatformConfig.platformId,
                profileKey = profileKey,
                emailTicket = null,
                geoInfo = GeoInfo(
                    countryCode = viewModel.currentState.countryCode.countryCode2,
                    geoId = viewModel.regionState.value.baseGeoId
                ),
                type = AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026,
                defaultInput = null,
                autoJoinAffiliate = viewModel.loginEnabled
            )
        )
        // Suspends until the next EventResult is posted; the cast in awaitLoginEvent throws if the
        // delivered value is not an EventResult.
        val result = awaitLoginEvent()
        if (result.isConfirmed) {
            // Only the "go_login" reason updates state; any other confirmed result falls through
            // with no update.
            if (result.payload["cancel_reason"] == "go_login") {
                val phone = result.payload["phone"]?.toString()
                // Example: a payload with phone "123" and a CountryCode under country_code gives
                // code login with phone 123 and that country; a missing or non-CountryCode
                // country_code keeps the current country.
                if (!phone.isNullOrBlank()) {
                    viewModel.applyStateUpdate {
                        copy(
                            loginType = LoginType.LOGIN_WITH_CODE,
                            phoneNumber = result.payload["phone"]?.toString().orEmpty(),
                            countryCode = result.payload["country_code"] as? CountryCode
                                ?: viewModel.currentState.countryCode
                        )
                    }
                } else {
                    // A missing or blank phone leads to email login; a missing email becomes an
                    // empty string.
                    viewModel.applyStateUpdate {
                        copy(
                            loginType = LoginType.LOGIN_WITH_EMAIL,
                            email = result.payload["email"]?.toString().orEmpty()
                        )
                    }
                }
                // Runs after either update, so the login page opens with its fields already
                // filled.
                viewModel.setLoginInnerPage("login_page")
            }
        } else {
            // An unconfirmed result ends the flow as a success carrying the account now signed in.
            viewModel.applyStateUpdate {
                // The account comes from the first registered IAccountService at this moment, not
                // from the event payload.
                copy(loginResult = SuccessState(ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()))
            }
        }
    }
}
