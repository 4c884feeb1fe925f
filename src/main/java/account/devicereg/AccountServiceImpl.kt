/*
 * Implements the account service by forwarding every call, with the same arguments, to the
 * AccountServiceImpl2 object and returning its result unchanged, so the behaviour lives in that
 * object.
 */
package account.devicereg

import com.selralin.seller.business.account.service.IAccountService as AccountService
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import auth2.AuthStatus
import app.account.country.CountryCode
import app.account.country.LogoutResult
import app.account.country.SealedResult
import kotlinx.coroutines.flow.StateFlow
import app.login2.AccountApi
import app.login2.AuthScope
import account.model.Account as AccountInfo

/**
 * 账号服务的具体实现类
 */
class AccountServiceImpl : AccountService {

    /**
     * Holds the AccountServiceImpl2 object itself, so every instance of this class shares the same
     * delegate.
     */
    private val delegate = AccountServiceImpl2

    override fun getLoginExemptPaths(): List<String> {
        return delegate.getLoginExemptPaths()
    }

    override fun getExtraPaths(): List<String> {
        return delegate.getExtraPaths()
    }

    override fun openChangePassword(activity: Activity, phone: String?, email: String?) {
        delegate.openChangePassword(activity, phone, email)
    }

    override fun openVerifyIdentity(
        act: Activity,
        verifyPhoneOrEmail: Boolean,
        extra: MutableMap<String, String>?
    ) {
        delegate.openVerifyIdentity(act, verifyPhoneOrEmail, extra)
    }

    override fun getPinnedPaths(): List<String> {
        return delegate.getPinnedPaths()
    }

    /**
     * The caller's action is handed on as given, and T is whatever type that action produces.
     */
    override suspend fun <T> runWithAuthContext(action: suspend (AccountApi) -> T): T {
        return delegate.runWithAuthContext(action)
    }

    override fun getAuthStatusFlow(): StateFlow<AuthStatus> {
        return delegate.getAuthStatusFlow()
    }

    override fun getAuthListeners(): Set<AuthScope> {
        return delegate.getAuthListeners()
    }

    override fun getPermissionMap(): Map<String, Set<AuthScope>> {
        return delegate.getPermissionMap()
    }

    override fun getCurrentAccount(): AccountInfo? {
        return delegate.getCurrentAccount()
    }

    @MainThread
    override fun openLoginPage(activity: Activity, loginScene: Int): Boolean {
        return delegate.openLoginPage(activity, loginScene)
    }


    /**
     * A null schema is passed on as is; this wrapper neither checks it nor supplies a default.
     */
    @MainThread
    override fun loginWithRedirect(activity: Activity, schema: Uri?, loginScene: Int): Boolean {
        return delegate.loginWithRedirect(activity, schema, loginScene)
    }

    /**
     * The result arrives through callback rather than a return value, so nothing in this method
     * fixes when or on which thread it runs.
     */
    override fun showAuthDialog(
        context: Context,
        scene: String,
        parentPageName: String?,
        callback: (SealedResult) -> Unit
    ) {
        delegate.showAuthDialog(context, scene, parentPageName, callback)
    }

    /**
     * 登出,仅支持主线程调用
     */
    @MainThread
    override suspend fun logout(
        activity: Activity,
        extendInfo: MutableMap<String, String>?,
        needLoading: Boolean,
        goToSignUp: Boolean,
        openLoginIfSuccess: Boolean,
    ): LogoutResult {
        // goToSignUp and openLoginIfSuccess are both Booleans, so their order must match the
        // delegate's parameters; the compiler would not catch a swap.
        return delegate.logout(activity, extendInfo, needLoading, goToSignUp, openLoginIfSuccess)
    }

    override fun showCountryPicker(
        context: FragmentActivity,
        showCallCode: Boolean,
        title: String?,
        countryList: MutableList<CountryCode>,
        onCancel: () -> Unit,
        onSelect: (CountryCode) -> Unit
    ) {
        delegate.showCountryPicker(context, showCallCode, title, countryList, onCancel, onSelect)
    }

    /**
     * A null result comes from the delegate and is passed through, not produced here.
     */
    override suspend fun getPinPasswordStatus(scene: String): Boolean? {
        return delegate.getPinPasswordStatus(scene)
    }

}
