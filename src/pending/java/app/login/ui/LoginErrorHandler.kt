/*
 * Turns a login PinApiException into user feedback chosen by its numeric code. handleErrorForField
 * picks which optional input view should get the message, then calls handleError. handleError
 * dispatches on the same code again and either writes into that view through setMessageText, shows
 * a toast, opens a two-step-verification dialog, or shows nothing. The context and the dialog host
 * are looked up through ServiceRegistry and ActivityTracker at call time.
 */
package app.login.ui

import account.login.PinApiException
import app.activity.ActivityTracker
import analytics.events.PageEventTracker
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginViewModel
import app.registry.ServiceRegistry
import app.resources.ResourceIds
import app.toast.MuxToast
import app.verify3.ReportFlag

/**
 * 登录相关的错误处理器.
 */
object LoginErrorHandler {

    /**
     * Picks the display by the runtime type of target: null shows a short toast on the application
     * context, a TextView has its text replaced, and a MuxEditTextField shows error tips. Any
     * other object matches no branch, so nothing is shown.
     */
    private fun setMessageText(target: Any?, msg: String) {
        when (target) {
            // toast
            null -> {
                MuxToast.show(
                    ServiceRegistry.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context,
                    msg,
                    Toast.LENGTH_SHORT
                )
            }
            // default: assign `msg` to the input
            is TextView -> target.text = msg
            is MuxEditTextField -> target.showErrorTips(msg)
        }
    }

    /**
     * @param input 如果指定了这个, 那么错误信息会显示到这个 input 上, 否则, 就使用 toast
     */
    fun <T : View?> PinApiException.handleError(input: T?) {
        // This is computed before any early return. A null, empty or whitespace-only msg such as "
        // " falls back to the default error string, so the branches that use errMsg always have
        // text.
        val errMsg = this.msg?.takeIf { it.isNotBlank() }
            ?: ServiceRegistry.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
                .getString(ResourceIds.defaultErrorMessage)
        // These five codes are silenced only while ReportFlag.isEnabled is true. Otherwise none of
        // them has its own branch below, so they reach the else branch and are toasted.
        if (code in setOf(1105, 1104, 2046, 1107, 1108) && ReportFlag.isEnabled) return
        // these codes show no message
        if (code == 2135) return
        if (code == 1430) return

        // Branches that call setMessageText show the message on input, or as a toast when input is
        // null. -1001 and the else branch toast whatever input is.
        when (code) {
            -1001 -> {
                MuxToast.show(
                    ServiceRegistry.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context,
                    ServiceRegistry.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context.getString(ResourceIds.clientErrorMessage),
                    Toast.LENGTH_SHORT
                )
            }

            // Shows the fixed phone error resource instead of the server's message.
            1003 -> {
                ServiceRegistry.get(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
                    .context
                    .getString(ResourceIds.phoneErrorMessage)
                    .let { setMessageText(input, it) }
            }

            // email related
            1023, 1031 -> {
                setMessageText(input, errMsg)
            }

            // password related
            1009, 1382 -> {
                setMessageText(input, errMsg)
            }

            // codes
            1202, 1203, 1206 -> {
                setMessageText(input, errMsg)
            }

            13014039, 13014040, 13014041, 13014042, 13014044, 98001004 -> {
                setMessageText(input, errMsg)
            }

            22010019 -> {
                setMessageText(input, errMsg)
            }

            // login 2sv error
            2097 -> {
                // The dialog needs an AppCompatActivity to host it. If the current activity is
                // missing or of another type, the method returns and nothing is shown for this
                // code.
                val activity = ActivityTracker.currentActivity() as? AppCompatActivity ?: return

                // If the view model lookup throws, vm is null. The title then falls to the plain
                // login variant, and prev_page_name is reported as empty.
                val vm = runCatching {
                    activity.assemViewModel(AbsLoginViewModel::class)
                }.getOrNull()

                val titleCommonRes: Pair<Int, Int>
                // loginMethod matters only after reset_password_page, and all these cases use the
                // reset title. For example, reset_password_with_phone_submit gives
                // resetPassword2svTitle with resetPasswordPhone2svContent, and any unlisted method
                // gives the generic reset content.
                if (vm?.prevPageName == "reset_password_page") {
                    titleCommonRes = when (this.loginMethod) {
                        "reset_password_with_email_submit" -> {
                            ResourceIds.resetPassword2svTitle to ResourceIds.resetPasswordEmail2svContent
                        }
                        "reset_password_with_phone_submit" -> {
                            ResourceIds.resetPassword2svTitle to ResourceIds.resetPasswordPhone2svContent
                        }
                        else -> {
                            ResourceIds.resetPassword2svTitle to ResourceIds.resetPassword2svContent
                        }
                    }
                } else {
                    titleCommonRes = ResourceIds.login2svTitle to ResourceIds.login2svContent
                }

                // 统计
                PageEventTracker().reportPageShow(
                    pageName = "2sv_conflict",
                    params = mapOf(
                        "type" to "popup",
                        "prev_page_name" to vm?.prevPageName.orEmpty()
                    )
                ).send()

                // The dialog has one confirm button whose callback just returns true. It is added
                // to the activity's fragment manager with an empty tag.
                MuxAlertDialog(
                    title = activity.getString(titleCommonRes.first),
                    content = activity.getString(titleCommonRes.second),
                    actionButtonModels = listOf(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(ResourceIds.dialogConfirmText),
                            callback = { true },
                            isCallback = false
                        )
                    )
                ).show(activity.supportFragmentManager, "")
            }

            else -> {
                MuxToast.show(
                    ServiceRegistry.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context,
                    errMsg,
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Maps each code to the one view its message belongs to. handleError then dispatches on the
     * same code to decide how to show it.
     */
    fun <T : View?> PinApiException.handleErrorForField(
        emailInputView: T? = null,
        phoneInputView: T? = null,
        codeInputView: T? = null,
        passwordInputField: T? = null,
        identityInputView: T? = null
    ) {
        when (code) {
            1003 -> {
                handleError(phoneInputView)
            }

            1023, 1031 -> {
                handleError(emailInputView)
            }
            1009, 1382 -> {
                handleError(passwordInputField)
            }

            // codes
            1202, 1203, 1206 -> {
                handleError(codeInputView)
            }

            // 13014040, 13014042 and 13014044 are not listed here, so they reach the else branch
            // and are toasted.
            13014039, 13014041, 98001004 -> {
                handleError(codeInputView)
            }
            22010019 -> {
                handleError(identityInputView)
            }
            else -> {
                // Passing null makes handleError toast the message, show nothing for the silenced
                // codes, or open the 2097 dialog.
                handleError<T>(null)
            }
        }
    }
}
