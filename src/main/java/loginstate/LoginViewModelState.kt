package loginstate

import accountmodel.AccountType
import app.account.country.CountryCode
import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.ViewState
import login.LoginType
import account.model.Account as AccountInfo

/**
 * The account screen's state: the page it shows, what was typed (phone number, password, email,
 * the input text), the login type and phone region, the login request and its loading flag, and
 * an error to tell the user.
 */
data class LoginViewModelState(
    val currentPage: PageState = PageState(PageType.Login),
    val loginResult: AsyncResult<AccountInfo?> = Uninitialized,
    val loading: Boolean = false,
    val phoneNumber: String = "",
    val password: String = "",
    val email: String = "",
    val inputText: String = "",
    val needRefreshEmails: Boolean = false,
    val loginType: LoginType = LoginType.LOGIN_WITH_CODE,
    val accountType: AccountType = AccountType.PHONE,
    val countryCode: CountryCode = CountryCode.default,
    val error: AsyncResult<Any?> = Uninitialized,
) : ViewState
