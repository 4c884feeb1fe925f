/*
 * Implements the account service as one shared object: logout, opening the login, change-password
 * and identity pages by route, storing PIN-password status per seller, and passing calls through
 * to the auth manager, region rules and dialogs. Logout goes through logoutInner, which calls
 * AccountApi.logout, shows a toast on failure and records goToSignUp in logoutFlag. The next
 * openLoginPage reads that flag to pick the login scene and then clears it. loginWithRedirect
 * stores its link in pendingUri only when a login page was actually opened. Services are looked up
 * through ServiceRegistry on each call rather than held in fields.
 */
package account.devicereg

import account.dialog.SceneDialog
import app.login2.AccountApi
import account.model.Account as AccountInfo
import account.model.toAccountInfo
import com.selralin.seller.business.account.service.IAccountService as AccountService
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import app.cache4.SharedPreferencesProvider
import app.registry.ServiceRegistry
import router.RouteNavigator
import app.resources.ResourceIds
import app.toast.MuxToast
import auth2.AuthStatus
import app.login2.AuthScope
import app.login2.AuthInfoManager as IAuthInfoManager
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.region.CallingCodePickerFragment
import com.selralin.seller.business.user.service.IUserService
import kotlinx.coroutines.flow.StateFlow
import app.account.country.CountryCode
import app.account.country.LogoutResult
import app.account.country.SealedResult
import ui.legal.RegionRules

object AccountServiceImpl2 : AccountService {

    /**
     * Set by logoutInner from goToSignUp and cleared by openLoginPage once it opens the login
     * page, so it affects only the first login page opened after a logout.
     */
    private var logoutFlag = false

    override suspend fun logout(
        activity: Activity,
        extendInfo: MutableMap<String, String>?,
        needLoading: Boolean,
        goToSignUp: Boolean,
        openLoginIfSuccess: Boolean
    ): LogoutResult {
        // A caller that does not want the login page opened marks the logout as pending before the
        // request starts.
        if (!openLoginIfSuccess) {
            CoroutineUtils.setLogoutPending(true)
        }
        if (needLoading) {
            val result = MuxLoadingDialog.loading(activity) {
                logoutInner(goToSignUp, extendInfo, activity)
            }
            // On the loading path the pending mark is cleared once the dialog-wrapped logout
            // returns, whether it succeeded or not; the path without loading leaves the mark as it
            // was set.
            if (CoroutineUtils.isLogoutPending()) {
                CoroutineUtils.setLogoutPending(false)
            }
            return result
        } else {
            return logoutInner(goToSignUp, extendInfo, activity)
        }
    }

    override fun loginWithRedirect(activity: Activity, schema: Uri?, loginScene: Int): Boolean {
        val logined = openLoginPage(activity = activity, loginScene = loginScene)
        // If the user is already logged in, no page opens, schema is not kept and false is
        // returned.
        if (logined) {
            pendingUri = schema
        }
        return logined
    }

    /** The link to open once login finishes; the main router takes it. */
    var pendingUri: Uri? = null

    override fun openLoginPage(activity: Activity, loginScene: Int): Boolean {
        val service =
            ServiceRegistry.first(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            )
        // When already logged in, nothing opens and false is returned, so callers can tell whether
        // a login page was shown.
        return if (service.authStatusFlow.value.hasLogin) {
            false
        } else {
            // The login page by its route, as the app opens it elsewhere.
            val intent = com.bytedance.router.SmartRouter.buildRoute(activity, "ttseller://login")
            // The clear-task flag together with the new-task flag finishes the activities already
            // in the task, so the login page starts a fresh stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // Example: after logout(goToSignUp = true), openLoginPage(loginScene = 2) sends
            // extra_login_scene 3; any other scene, or a logout without the sign-up request,
            // passes loginScene unchanged.
            if (logoutFlag && loginScene == 2) {
                intent.withParam(
                    "extra_login_scene",
                    3
                )
            } else {
                intent.withParam(
                    "extra_login_scene",
                    loginScene
                )
            }
            intent.open()
            // Cleared after opening, so a second call with scene 2 sends 2.
            logoutFlag = false
            true
        }
    }

    /**
     * Stores whether a PIN password is set under the key scene_sellerId; for example, scene "pay"
     * and seller "42" give "pay_42". When there is no cached seller id, nothing is written.
     */
    fun setPinPasswordStatus(scene: String, hasSet: Boolean) {
        val commonDataService =
            ServiceRegistry.first(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
        val commonData = commonDataService.getCachedCommonData(false)
        val sellerId = commonData?.seller?.sellerId
        if (sellerId.isNullOrBlank()) {
            return
        }
        val preferences = SharedPreferencesProvider.getDefaultPreferences("pin_password_status")
        preferences.edit().putBoolean("${scene}_$sellerId", hasSet).apply()
    }

    /**
     * Reads what setPinPasswordStatus wrote. Null means unknown: no cached common data, a blank
     * seller id, or no value ever stored for this scene and seller. A stored false comes back as
     * false.
     */
    override suspend fun getPinPasswordStatus(scene: String): Boolean? {
        val commonDataService =
            ServiceRegistry.first(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
        val commonData = commonDataService.getCachedCommonData(false)
        val sellerId = commonData?.seller?.sellerId
        if (commonData == null || sellerId.isNullOrBlank()) {
            return null
        }
        val preferences = SharedPreferencesProvider.getDefaultPreferences("pin_password_status")
        // contains is checked first because getBoolean on its own would turn a missing key into
        // false.
        return if (preferences.contains("${scene}_$sellerId")) {
            preferences.getBoolean("${scene}_$sellerId", false)
        } else {
            null
        }
    }

    /**
     * Phone and email are passed to the change-password page as route extras.
     */
    override fun openChangePassword(activity: Activity, phone: String?, email: String?) {
        val router = com.bytedance.router.SmartRouter.buildRoute(activity, "ttseller://change_password")
            .withParam("EXTRA_EMAIL_SEND_CODE", email)
            .withParam("EXTRA_PHONE_SEND_CODE", phone)
        router.open()
    }

    override fun getCurrentAccount(): AccountInfo? {
        val account = IAuthInfoManager.accountInfo.getAppContext()
        return account.toAccountInfo()
    }

    override fun openVerifyIdentity(
        act: Activity,
        verifyPhoneOrEmail: Boolean,
        extra: MutableMap<String, String>?
    ) {
        val schemeBuilder =
            "ttseller://verify_identify?scene=common_verify_identity".toUri().buildUpon()

        val account = getCurrentAccount()
        val account_phone = account?.mobile
        // Ready means the current account has both a non-blank mobile and a non-blank email.
        val account_phone_email_ready =
            account != null && !account_phone.isNullOrBlank() &&
                    !getCurrentAccount()?.email.isNullOrBlank()

        // When both are not present, the method parameter names the one that is available, phone
        // first: mobile only gives method=phone, email only gives method=email, and neither adds
        // no method.
        if (!account_phone_email_ready) {
            val account = getCurrentAccount()
            val account_phone = account?.mobile
            if (account != null && !account_phone.isNullOrBlank()) {
                schemeBuilder.appendQueryParameter("method", "phone")
            } else {
                val account = getCurrentAccount()
                if (account != null && !account.email.isNullOrBlank()) {
                    schemeBuilder.appendQueryParameter("method", "email")
                }
            }
        }

        // The phone-or-email choice is added only when the caller asks for it and both contacts
        // exist; with both present and no such request, no parameter beyond scene is added.
        if (verifyPhoneOrEmail && account_phone_email_ready) {
            schemeBuilder.appendQueryParameter("verify_phone_or_email", "1")
        }
        // Caller extras are appended last, after scene and method, as plain query parameters.
        extra?.forEach { (key, value) ->
            schemeBuilder.appendQueryParameter(key, value)
        }

        val scheme = schemeBuilder.build().toString()
        RouteNavigator.open(act, scheme)
    }

    override suspend fun <T> runWithAuthContext(
        action: suspend (AccountApi) -> T
    ): T {
        // Hands the AccountApi object to the action and returns its result unchanged; no extra
        // context is set up here.
        return action(AccountApi)
    }

    override fun getAuthStatusFlow(): StateFlow<AuthStatus> {
        val service =
            ServiceRegistry.first(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            )
        return service.authStatusFlow
    }

    /**
     * This getter and the four below it each return RegionRules data directly.
     */
    override fun getPinnedPaths(): List<String> {
        return RegionRules.pinnedPaths()
    }

    override fun getLoginExemptPaths(): List<String> {
        return RegionRules.loginExemptPaths()
    }

    override fun getAuthListeners(): Set<AuthScope> {
        return RegionRules.authScopes()
    }

    override fun getPermissionMap(): Map<String, Set<AuthScope>> {
        return RegionRules.permissionMap()
    }

    override fun getExtraPaths(): List<String> {
        return RegionRules.extraPaths()
    }

    /**
     * Records goToSignUp for openLoginPage and asks AccountApi to log out with the scene
     * user_logout. It then maps the remote result to a LogoutResult that carries the error code
     * and message on failure.
     */
    private suspend fun logoutInner(
        goToSignUp: Boolean,
        extendInfo: Map<String, String>?,
        context: Activity
    ): LogoutResult {
        this@AccountServiceImpl2.logoutFlag = goToSignUp
        // A null extendInfo is sent as an empty map.
        val params = extendInfo ?: hashMapOf()
        val remoteRet = AccountApi.logout(
            logoutScene = "user_logout",
            extendInfo = params
        )
        val ret = if (remoteRet.success) {
            LogoutResult(true)
        } else {
            LogoutResult(
                isSuccess = false,
                errorCode = remoteRet.errorCode,
                errorMsg = remoteRet.message
            )
        }
        // On failure, a toast shows the server message, or the generic logout-failed string when
        // that message is null; the result is returned in both cases.
        if (!ret.isSuccess) {
                    MuxToast.showText(
                        context,
                        ret.errorMsg ?: context.getString(ResourceIds.logout_failed)
                    )
                }
        return ret
    }

    override fun showCountryPicker(
        context: FragmentActivity,
        showCallCode: Boolean,
        title: String?,
        countryList: MutableList<CountryCode>,
        onCancel: () -> Unit,
        onSelect: (CountryCode) -> Unit
    ) {
        // onCancel is handed to the picker as its dismiss callback.
        CallingCodePickerFragment.show(
            activity = context,
            isShowCallingCodeText = showCallCode,
            countryCodes = countryList,
            titleText = title,
            onSelectCallingCode = onSelect,
            onDismiss = onCancel
        )
    }

    override fun showAuthDialog(
        context: Context,
        scene: String,
        parentPageName: String?,
        callback: (SealedResult) -> Unit,
    ) {
        SceneDialog.show(context, scene, parentPageName, callback)
    }

}
