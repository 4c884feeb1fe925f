package com.selralin.seller.business.account.impl.business.login

import account.service.AccountService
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

/**
 * Handles a Google registration error by opening the binding screen and then routing the login
 * state by how that screen ended.
 */
internal class HandleGoogleRegisterError(
    private val activity: FragmentActivity,
    private val profileKey: String,
    private val viewModel: LoginViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The screen is started before waiting, so the result it posts must arrive after
        // awaitLoginEvent begins observing, since observation is not sticky.
        AddEmailOrPhoneForThirdPartyBindingActivity.start(
            activity,
            AddEmailOrPhoneForThirdPartParams(
                platformKey = TikTokPlatformConfig.platformId,
                profileKey = profileKey,
                userId = null,
                geoInfo = GeoInfo(
                    countryCode2 = viewModel.currentState.countryCode.countryCode2,
                    baseRegionId = viewModel.regionState.value.baseGeoId
                ),
                addEmailOrPhoneType = AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026,
                transparentStyle = null,
                notAddToActivityStack = viewModel.isLoginEnabled
            )
        )
        val result = awaitLoginEvent()
        if (result.isConfirmed) {
            // Only a "go_login" cancel reason switches the login form; any other confirmed result
            // leaves the state unchanged.
            if (result.payload["cancel_reason"] == "go_login") {
                val phone = result.payload["phone"]?.toString()
                // A non-blank phone wins over email; an absent or blank phone falls back to email
                // login, with an empty email if none was sent.
                if (!phone.isNullOrBlank()) {
                    viewModel.applyStateUpdate {
                        // A missing or non-CountryCode "country_code" keeps the country already
                        // selected.
                        copy(
                            loginType = LoginType.LOGIN_WITH_CODE,
                            phoneNumber = result.payload["phone"]?.toString().orEmpty(),
                            countryCode = result.payload["country_code"] as? CountryCode
                                ?: viewModel.currentState.countryCode
                        )
                    }
                } else {
                    viewModel.applyStateUpdate {
                        copy(
                            loginType = LoginType.LOGIN_WITH_EMAIL,
                            email = result.payload["email"]?.toString().orEmpty()
                        )
                    }
                }
                viewModel.setLoginInnerPage("login_page")
            }
        } else {
            // An unconfirmed result ends the flow as a success carrying the default region instead
            // of an account.
            viewModel.applyStateUpdate {
                copy(loginState = SuccessState(AccountService.instance.defaultRegion()))
            }
        }
    }
}
