package com.selralin.seller.business.account.service

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.account.country.CountryCode
import app.account.country.LogoutResult
import app.account.country.SealedResult
import app.login2.AccountApi
import app.login2.AuthScope
import auth2.AuthStatus
import kotlinx.coroutines.flow.StateFlow
import account.model.Account as AccountInfo

/**
 * The account service, looked up through ServiceRegistry under
 * "com/selralin/seller/business/account/service/IAccountService": login pages, logout, the auth
 * state and the paths that login rules apply to.
 */
interface IAccountService {
    fun getLoginExemptPaths(): List<String>

    fun getExtraPaths(): List<String>

    fun openChangePassword(activity: Activity, phone: String?, email: String?)

    fun openVerifyIdentity(act: Activity, verifyPhoneOrEmail: Boolean, extra: MutableMap<String, String>? = null)

    fun getPinnedPaths(): List<String>

    suspend fun <T> runWithAuthContext(action: suspend (AccountApi) -> T): T

    fun getAuthStatusFlow(): StateFlow<AuthStatus>

    fun getAuthListeners(): Set<AuthScope>

    fun getPermissionMap(): Map<String, Set<AuthScope>>

    fun getCurrentAccount(): AccountInfo?

    /** Opens the login page unless logged in; true when it was opened. */
    fun openLoginPage(activity: Activity, loginScene: Int): Boolean

    /** As openLoginPage, keeping [schema] to open once login finishes. */
    fun loginWithRedirect(activity: Activity, schema: Uri?, loginScene: Int): Boolean

    fun showAuthDialog(context: Context, scene: String, parentPageName: String?, callback: (SealedResult) -> Unit)

    /** Shows the calling-code picker over [countryList]; [onSelect] gets the picked entry. */
    fun showCountryPicker(
        context: FragmentActivity,
        showCallCode: Boolean,
        title: String?,
        countryList: MutableList<CountryCode>,
        onCancel: () -> Unit,
        onSelect: (CountryCode) -> Unit
    )

    suspend fun logout(
        activity: Activity,
        extendInfo: MutableMap<String, String>? = null,
        needLoading: Boolean = true,
        goToSignUp: Boolean = false,
        openLoginIfSuccess: Boolean = true,
    ): LogoutResult

    /** Whether the PIN password of [scene] is set for the current seller; null when unknown. */
    suspend fun getPinPasswordStatus(scene: String): Boolean?
}
