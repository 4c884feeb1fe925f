/*
 * Turns a PinApiException from a login request into user feedback. handleErrorForField picks which
 * of the caller's input views belongs to the error code and passes it to handleError. handleError
 * then does one of four things: stays silent, opens a dialog on the current AppCompatActivity,
 * shows a toast, or writes the message into the given view through showMessage. Message text comes
 * from the exception when it is non-blank, otherwise from fixed string resources resolved through
 * the app context in ServiceRegistry. The dialog with a second action calls reloginFromDialog,
 * which asks the activity's LoginViewModel to jump to login.
 */
package account.login2

import account.login.PinApiException
import analytics.events.PageEventTracker
import app.account.input.AccountInputField
import app.registry.ServiceRegistry
import app.resources.R
import app.toast.MuxToast
import app.verify3.ReportFlag
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import assem.viewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import app.activity.ActivityTracker

object LoginErrorHandler {

    /**
     * Dispatches on error.code. The input is read only by the branches that call showMessage, and
     * a null input there falls back to a toast.
     */
    fun <T : View> handleError(error: PinApiException, input: T?) {
        // This is the fallback text for a null or blank server message. Only the showMessage list
        // and the final else branch use msg; the other branches show fixed resources.
        val msg = error.msg?.takeIf { it.isNotBlank() }
            ?: ServiceRegistry.first<AppContextProvider>().context.getString(R.string.e)

        // While ReportFlag is enabled, codes 1105, 1104, 2046, 1107 and 1108 are dropped silently;
        // with the flag off every code continues. For example, code 1104 with the flag on makes
        // the whole condition false, so nothing is shown.
        if ((error.code != 1105 && error.code != 1104 && error.code != 2046 && error.code != 1107 &&
                error.code != 1108) || !ReportFlag.isEnabled
        ) {
            // Codes 2135 and 1430 are accepted but produce no feedback.
            if (error.code == 2135) {
                // nothing to show for this code
            } else if (error.code == 1430) {
                // nothing to show for this code
            } else {
                when (error.code) {
                    1011 -> {
                        // With no current AppCompatActivity the handler returns without showing
                        // anything, since the dialog needs its supportFragmentManager.
                        val context = ActivityTracker.currentActivity() as? AppCompatActivity ?: return

                        // The first button only returns true; the highlighted second button calls
                        // reloginFromDialog.
                        val actions = listOf(
                            ActionButtonModel.SimpleActionButtonModel(
                                name = context.getString(R.string.W0),
                                callback = { true }
                            ),
                            ActionButtonModel.SimpleActionButtonModel(
                                name = context.getString(R.string.X0),
                                callback = { reloginFromDialog(error, context) },
                                isHighlight = true,
                                highlightColor = R.color.c
                            )
                        )

                        MuxAlertDialog(context.getString(R.string.Z0), content = context.getString(R.string.Y0),
                            actionButtonModels = actions
                        ).show(context.supportFragmentManager, "")
                    }

                    2097 -> {
                        val context = ActivityTracker.currentActivity() as? AppCompatActivity ?: return
                        // A failure to obtain the view model is swallowed, which leaves prevPage
                        // null and selects the generic title and message.
                        val prevPage = kotlin.runCatching {
                            context.viewModel(AbsLoginViewModel::class)
                        }.getOrNull()?.prevPageName
                        // Reset-password flows share title a2 and vary the message by
                        // error.loginMethod: an email submit gives Z1, a phone submit gives Y1,
                        // and any other method gives b2. Any other previous page, or none, gives
                        // a1 with c2.
                        val (title, message) =
                            if (prevPage == "reset_password_page") {
                                when (error.loginMethod) {
                                    "reset_password_with_email_submit" -> R.string.a2 to R.string.Z1
                                    "reset_password_with_phone_submit" -> R.string.a2 to R.string.Y1
                                    else -> R.string.a2 to R.string.b2
                                }
                            } else {
                                R.string.a1 to R.string.c2
                            }

                        // 汇报
                        PageEventTracker().reportPageShow(
                            "2sv_conflict",
                            mapOf(
                                "type" to "popup",
                                "prev_page_name" to (prevPage ?: "")
                            )
                        ).send()

                        // This dialog has a single non-highlighted button that only returns true.
                        val actions = listOf(
                            ActionButtonModel.SimpleActionButtonModel(
                                name = context.getString(R.string.O),
                                callback = { true },
                                isHighlight = false
                            )
                        )

                        MuxAlertDialog(context.getString(title), content = context.getString(message),
                            actionButtonModels = actions
                        ).show(context.supportFragmentManager, "")
                    }

                    -1001 -> {
                        MuxToast.show(
                            ServiceRegistry.first<AppContextProvider>().context,
                            ServiceRegistry.first<AppContextProvider>().context.getString(R.string.N2),
                            0
                        )
                    }
                    // These codes show the server message, or the fallback, in the caller's input
                    // via showMessage.
                    1009,
                    1023,
                    1031,
                    1202,
                    1203,
                    1382,
                    1704,
                    13014039,
                    13014040,
                    13014041,
                    13014042,
                    13014044,
                    22010019,
                    98001004,
                    -> {
                        showMessage(input, msg)
                    }
                    // This branch routes the same way as the list above but shows the fixed P3
                    // text instead of the server message.
                    1003 -> {
                        showMessage(
                            input,
                            ServiceRegistry.first<AppContextProvider>().context.getString(R.string.P3)
                        )
                    }
                    // Code 1206 always shows a toast, even though handleErrorForField passes the
                    // code input for it.
                    1206 -> {
                        MuxToast.show(
                            ServiceRegistry.first<AppContextProvider>().context,
                            ServiceRegistry.first<AppContextProvider>().context.getString(R.string.b1),
                            0
                        )
                    }
                    else -> {
                        // Any code not listed above ends here with a short toast of msg.
                        MuxToast.show(ServiceRegistry.first<AppContextProvider>().context, msg, Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }

    /**
     * The target's type decides how the message is displayed, and the first matching branch wins.
     * A non-null target of any other type shows nothing.
     */
    private fun showMessage(target: Any?, msg: String) {
        when (target) {
            is TextView -> {
                target.text = msg
                // Setting visibility here makes the message appear even if the view started
                // hidden.
                target.visibility = View.VISIBLE
            }
            is MuxEditTextField -> {
                target.showErrorTips(msg)
            }
            is AccountInputField -> {
                target.showError(msg)
            }
            null -> MuxToast.show(ServiceRegistry.first<AppContextProvider>().context, msg, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Always returns true, whether or not the view model was found; the error argument is not read
     * here.
     */
    private fun reloginFromDialog(error: PinApiException, activity: AppCompatActivity): Boolean {
        kotlin.runCatching {
            // Lookup failures are caught, so relogin does nothing when no LoginViewModel is
            // reachable from the activity.
            activity.viewModel(LoginViewModel::class)
        }.getOrNull()?.jumpLogin()
        return true
    }

    /**
     * Each view parameter defaults to null, so callers pass only the fields their screen has.
     */
    fun handleErrorForField(
        error: PinApiException,
        emailInputView: View? = null,
        phoneInputView: View? = null,
        codeInputView: View? = null,
        passwordInputField: View? = null,
        identityInputView: View? = null,
    ) {
        // Codes not listed here get a null input and so end as a toast. This includes some that
        // handleError would otherwise show in an input, such as 1704.
        when (error.code) {
            1003 -> {
                handleError(error, phoneInputView)
            }
            1009, 1382 -> {
                //password error
                handleError(error, passwordInputField)
            }
            1023, 1031 -> {
                handleError(error, emailInputView)
            }
            1202, 1203, 1206 -> {
                //verification code error

                handleError(error, codeInputView)
            }
            // These codes send the code input, the same as the 1202 group above.
            13014039, 13014041, 98001004 -> {
                //verification code error
                handleError(error, codeInputView)
            }
            22010019 -> {
                //identity error

                handleError(error, identityInputView)
            }
            else -> {
                //other error
                handleError<View>(error, null)
            }
        }


    }

}
