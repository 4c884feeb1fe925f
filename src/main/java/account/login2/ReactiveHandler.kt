/*
 * Turns a response that carries a token into a dialog that lets the user log in again with that
 * token. showReactiveDialog runs on the main dispatcher and reads the token from the response's
 * nested "data" JSON. With no token it shows an error toast; otherwise it opens the dialog on the
 * current AppCompatActivity. The confirm button calls loginWithToken in the activity's
 * lifecycleScope. On success it toasts, then moves the login or register screen back to the first
 * page of its flow, or finishes any other activity. On failure it toasts the returned message,
 * using showToast as the shared fallback for error text.
 */
package account.login2

import res.ColorIds
import app.res.StringResources as ResourceIds
import app.account.model.ApiResponse
import app.account.model.EmailTicketResult
import app.account.model.ApiResponse2 as WrappedApiResponse
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.selralin.seller.business.account.impl.business.login.LoginFragment
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.business.register.RegisterFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.TokoBindingLoginRegisterActivity
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.LoginTokoBindingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.vm.LoginTokoBindingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.bytedance.assem.arch.viewModel.assemViewModel as assemVMLazy
import loginstate.PageType
import app.login2.LoginApi as IAuthManager
import app.diagnostics.Ensure
import app.activity.ActivityTracker
import app.toast.MuxToast
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import executor.ExecutorDispatchers

object ReactiveHandler {

    /**
     * Toasts errorMsg, or the default error string when errorMsg is null, empty or only
     * whitespace. Both the text lookup and the toast use the app context fetched through
     * ServiceRegistry rather than an activity, so this works with no activity in front.
     */
    private fun showToast(errorMsg: String?) {
        // fall back to the default error text when no message is given
        val text = errorMsg.let {
            if (it.isNullOrBlank()) {
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(ResourceIds.defaultErrorMessage)
            } else {
                it
            }
        }
        MuxToast.show(
            ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext(),
            text,
            0,
        )
    }

    /**
     * The coroutine runs in a fresh scope on the main dispatcher that is not tied to any
     * lifecycle. The caller returns at once, and the dialog appears later on whatever activity is
     * on top at that moment.
     */
    fun showReactiveDialog(originResponse: ApiResponse) {
        CoroutineScope(ExecutorDispatchers.mainDispatcher()).launch {
            try {
                val activity = ActivityTracker.currentActivity()
                // A dialog needs a FragmentManager, so if the top activity is missing or is not an
                // AppCompatActivity the call ends silently, without even a toast.
                val compatActivity = (activity as? AppCompatActivity) ?: return@launch
                // Each known response shape holds a JSON object with "data" containing "token".
                // For example, {"data":{"token":"abc"}} gives "abc". A missing data object gives
                // an empty string via the elvis, a missing token gives the empty string optString
                // returns for an absent key, and any other response type always gives an empty
                // string.
                val verifyid = when (originResponse) {
                    is WrappedApiResponse<*> -> {
                        val dataObject = originResponse.data?.jsonObject?.optJSONObject("data")
                        dataObject?.optString("token") ?: ""
                    }

                    is EmailTicketResult -> {
                        val dataObject = originResponse.jsonObject?.optJSONObject("data")
                        dataObject?.optString("token") ?: ""
                    }

                    else -> {
                        ""
                    }
                }
                // Without a token there is nothing to retry with, so the response message (or the
                // default text) is shown instead of the dialog.
                if (verifyid.isEmpty()) {
                    showToast(originResponse.message)
                    return@launch
                }


                MuxAlertDialog(
                    content = compatActivity.getString(ResourceIds.reactiveDialogContent),
                    actionButtonModels = listOf(
                        ActionButtonModel.SimpleActionButtonModel(
                            compatActivity.getString(ResourceIds.reactiveDialogConfirm),
                            {
                                // Login runs in the activity's lifecycleScope, so it is cancelled
                                // if the activity is destroyed. This is a separate coroutine from
                                // the outer one, so an exception thrown here is not caught by the
                                // surrounding try.
                                compatActivity.lifecycleScope.launch(ExecutorDispatchers.mainDispatcher()) {
                                    val loginResponse = ServiceRegistry.getService(
                                        IAuthManager::class.java,
                                        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager"
                                    ).loginWithToken(verifyid)
                                    if (loginResponse.success) {
                                        MuxToast.show(
                                            ServiceRegistry.getService(
                                                IAppContextProvider::class.java,
                                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                            ).getContext(),
                                            compatActivity.getString(ResourceIds.loginSuccessToast),
                                            0,
                                        )
                                        // The two multi-step login activities are checked in this
                                        // order. After a successful login, any other activity is
                                        // simply finished.
                                        when {
                                            // if AccountLoginRegisterActivity, go back to the login or register page
                                            compatActivity is AccountLoginRegisterActivity -> {
                                                // If the view model can't be obtained, runCatching
                                                // turns the failure into null and no navigation
                                                // happens.
                                                runCatching {
                                                    compatActivity.assemVMLazy<LoginViewModel>().value
                                                }.getOrNull()?.also {
                                                    // The page is reset only when the shown fragment is
                                                    // not already the first page of the current flow.
                                                    // For example, a user on a later login step is sent
                                                    // to "login_page", while a user already on
                                                    // LoginFragment stays put.
                                                    when (it.currentState.currentPage.type) {
                                                        PageType.Login -> {
                                                            val loginPage = it.loginPage.value
                                                            if (loginPage?.fragment !is LoginFragment) {
                                                                it.setLoginInnerPage("login_page")
                                                            }
                                                        }

                                                        PageType.Register -> {
                                                            val registerPage = it.registerPage.value
                                                            if (registerPage?.fragment !is RegisterFragment) {
                                                                it.setRegisterInnerPage("register_page")
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // if TokoBindingLoginRegisterActivity, go back to the login or register page
                                            compatActivity is TokoBindingLoginRegisterActivity -> {
                                                // Same reset for the binding flow, which reads its
                                                // navigation and sendCodeNavigation values and uses
                                                // its own login fragment type.
                                                runCatching {
                                                    compatActivity.assemVMLazy<LoginTokoBindingViewModel>().value
                                                }.getOrNull()?.also {
                                                    when (it.currentState.currentPage.type) {
                                                        PageType.Login -> {
                                                            val loginPage = it.navigation.value
                                                            if (loginPage?.fragment !is LoginTokoBindingFragment) {
                                                                it.showLoginPage("login_page")
                                                            }
                                                        }

                                                        PageType.Register -> {
                                                            val registerPage = it.sendCodeNavigation.value
                                                            if (registerPage?.fragment !is RegisterFragment) {
                                                                it.showRegisterPage("register_page")
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            else -> {
                                                compatActivity.finish()
                                            }
                                        }
                                    } else {
                                        // A failed token login goes through showToast, so a blank
                                        // message falls back to the default error text.
                                        showToast(loginResponse.message)
                                    }
                                }
                                // This returns true as soon as the coroutine is launched, before
                                // loginWithToken finishes, so the dialog's handling of the click
                                // does not wait for the login result.
                                true
                            },
                            true,
                            ColorIds.confirmButtonColor,
                        ),
                        ActionButtonModel.SimpleActionButtonModel(
                            compatActivity.getString(ResourceIds.reactiveDialogCancel),
                            { true } // always returns true
                        )
                    )
                ).show(compatActivity.supportFragmentManager, "")
            } catch (t: Throwable) {
                // Any error while reading the response or building and showing the dialog is
                // reported here instead of propagating out of the coroutine.
                Ensure.reportThrowable(t)
            }

        }
    }
}
