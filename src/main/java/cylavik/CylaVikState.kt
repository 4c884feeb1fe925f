/*
 * Holds the state of a multi-page account flow: the entered email, phone and password, the
 * registration type and country, and the current page. It also holds the async results for the
 * account lookup, the start call, the login and code sending. Fields start empty, uninitialized or
 * false, and each change makes a copy with new values.
 */
package cylavik

import accountmodel.AccountType
import app.account.country.CountryCode
import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import account.model.Account as AccountInfo
import account.model.TokoAuthAccount
import account.twosv.SendCodeData

data class CylaVikState(
    val email: String = "",
    val phoneNumber: String = "",
    val password: String = "",
    val registerType: AccountType = AccountType.PHONE,
    val currentPage: CylaVikPageInfo? = null,
    val tokoAuthAccount: AsyncResult<TokoAuthAccount> = AsyncDefaults.uninitialized,
    val startCylaVik: AsyncResult<Any?> = AsyncDefaults.uninitialized,
    val accountLoginResult: AsyncResult<AccountInfo> = AsyncDefaults.uninitialized,
    val countryCode: CountryCode =
        CountryCode.getAllCountryCodes().first { it.countryCode2 == "ID" },
    val loading: Boolean = false,
    val isPrefilled: Boolean = false,
    val sendCodeState: AsyncResult<Any?> = AsyncDefaults.uninitialized,
    val tokoEmailSendCodeState: SendCodeData = SendCodeData(),
    val tokoPhoneSendCodeState: SendCodeData = SendCodeData(),
) : ViewState
