/*
 * Handles a registration error by sending the user to add an email or phone, then waiting for one
 * event result and applying it to login state. A settings flag decides the route: the binding
 * activity is started directly, or a deep link is opened instead. The result handling is the same
 * in both cases: a confirmed "go_login" result prefills code login or email login and shows the
 * login page, and any other confirmed result is ignored. Navigation happens before the wait, so
 * the screen's reply is the event that resumes it.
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
import router.RouteNavigator
import app.settings2.SettingsFlag
import assem.viewmodel.SuccessState

internal class HandleTiktokRegisterError(
    private val activity: FragmentActivity,
    private val profileKey: String,
    private val viewModel: LoginViewModel,
    private val addEmailOrPhoneType: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With the flag on, the binding activity receives typed parameters and addEmailOrPhoneType
        // is not used.
        if (SettingsFlag.isEnabled()) {
            AddEmailOrPhoneForThirdPartyBindingActivity.start(
                activity,
                AddEmailOrPhoneForThirdPartParams(
                    platformAppId = TikTokPlatformConfig.platformAuthKey,
                    profileKey = profileKey,
                    emailTicket = null,
                    geoInfo = GeoInfo(
                        countryCode = viewModel.currentState.countryCode.countryCode2,
                        geoId = viewModel.regionState.value.baseGeoId
                    ),
                    type = AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_TIKTOK_4026,
                    defaultInput = null,
                    autoJoinAffiliate = viewModel.loginEnabled
                )
            )
        } else {
            // With the flag off, the add type, profileKey and base geo id are passed as query
            // parameters of a route string.
            RouteNavigator.open(
                "ttseller://add_email_or_phone_for_tt?default_add_type=$addEmailOrPhoneType&profile_key=$profileKey&base_region_id=${viewModel.regionState.value.baseGeoId}"
            )
        }

        // Resumes on the next posted EventResult whichever route was taken; a value of another
        // type makes the cast fail.
        val result = awaitLoginEvent()
        if (result.isConfirmed) {
            // Confirmed results with any cancel_reason other than "go_login" leave state
            // untouched.
            if (result.payload["cancel_reason"] == "go_login") {
                val phone = result.payload["phone"]?.toString()
                // A non-blank phone selects code login; country_code is used only when it is a
                // CountryCode, otherwise the current country stays.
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
                    // Without a phone, email login is chosen and a missing email becomes an empty
                    // string.
                    viewModel.applyStateUpdate {
                        copy(
                            loginType = LoginType.LOGIN_WITH_EMAIL,
                            email = result.payload["email"]?.toString().orEmpty()
                        )
                    }
                }
                // Switched after the state update, so the page shows the prefilled values.
                viewModel.setLoginInnerPage("login_page")
            }
        } else {
            // An unconfirmed result finishes as a success holding the account now signed in.
            viewModel.applyStateUpdate {
                // The signed-in account is looked up from the first registered IAccountService at
                // this moment.
                copy(loginResult = SuccessState(ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()))
            }
        }
    }
}
