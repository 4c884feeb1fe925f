/*
 * Shows a six-character PIN prompt, sends each completed entry to VerifyPinVM with the scene kept
 * in the arguments, and reacts to the answer. A wrong PIN clears the field and shows an error. A
 * ban shows a dialog worded by the time left. The flags field records what the user did over the
 * fragment's life. On destroy, the view model's last verifyResult becomes a SealedResult for
 * onResult: data on success, a Ban failure when the error marks a ban, Cancel otherwise. The
 * outcome is also tracked with flags.
 */
package com.selralin.seller.business.account.impl.business.pin.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.account.country.SealedResult
import app.resources.ResourceIds
import app.toast.MuxToast
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.alvabex.lib.track.TrackParams
import router.openRoute
import scheme.SchemeUriBuilder
import tracker.VerifyTracker
import verify2.VerifyException

class VerifyPinFragment : AbsInputPasswordFragment() {

    override val passwordLength: Int
        get() = 6

    override val title: String
        get() = getString(ResourceIds.verify_pin_title)

    // The setter accumulates bits: 1 = input edited, 2 = PIN submitted, 4 = banned
    private var flags: Int = 0
        set(value) {
            // Each assignment ORs into the stored value, so edit, submit, then ban leaves 1 | 2 |
            // 4 = 7, and no assignment can clear a bit.
            field = field or value
        }

    /**
     * Kept in the fragment arguments, creating the Bundle on first set, and read back as "unknown"
     * when absent.
     */
    var parentPage: String
        get() = arguments?.getString("KEY_PARENT") ?: "unknown"
        set(value) {
            (arguments ?: Bundle().also { arguments = it }).putString("KEY_PARENT", value)
        }

    /**
     * Empty when never set; the same value goes with every verify call and with the set-PIN route.
     */
    var scene: String
        get() = arguments?.getString("KEY_SCENE") ?: ""
        set(value) {
            (arguments ?: Bundle().also { arguments = it }).putString("KEY_SCENE", value)
        }

    /**
     * The popup id is the parent page name, so "unknown" when none was passed.
     */
    override fun getPopupId(): String = parentPage

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put(
            "type" to "popup",
            "popup_name" to "verify_password_popup"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank scene, the default, makes creation call MuxSheet.show and toast the default
        // error.
        if (scene.isBlank()) {
            MuxSheet.show(this)
            MuxToast.showApp(getString(ResourceIds.verify_pin_default_error))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any change sets bit 1, including the clear after a wrong PIN.
                flags = 1
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onFragmentDestroyed() {
        // Only the state at destroy time counts, so a verify still loading or never started falls
        // to the Cancel branch.
        val result = vm.currentState.verifyResult
        if (result is SuccessState<Map<String, Any?>>) {
            VerifyTracker.track(flags, 0)
            onResult(SealedResult.createData(result.getValue()))
        } else {
            if (result is ErrorState<*>) {
                // Because of the as? cast, an error that is not a VerifyException, or has no
                // is_ban true, is reported as Cancel.
                if ((result.error as? VerifyException)?.data?.get("is_ban") == true) {
                    val error = result.error as VerifyException
                    onResult(
                        SealedResult.createFailure(
                            code = error.code,
                            msg = error.errorText,
                            failType = SealedResult.FailType.Ban,
                            data = error.data
                        )
                    )
                    VerifyTracker.track(flags, 0)
                    return
                }
            }
            onResult(
                SealedResult.createFailure(
                    failType = SealedResult.FailType.Cancel
                )
            )
            // The second track argument is 1 only on this cancel path; success and ban pass 0.
            VerifyTracker.track(flags, 1)
        }
    }

    override fun onActionButtonClick(view: View) {
        // Opens the set-PIN page with this scene, then, 500 ms later, calls MuxSheet.show through
        // a post on the clicked view.
        openRoute(SchemeUriBuilder.buildTtsellerUri("//pin/set")) {
            withParam("pinScene", scene)
        }
        HandlerHook.viewPostDelay(view, { MuxSheet.show(this) }, 500L)
    }

    override fun onPasswordInputComplete(password: String) {
        // The result arrives later through the view model's verifyResult.
        flags = 2
        vm.verifyPin(scene, password)
    }

    override fun onVerifyFailed(verifyError: VerifyException) {
        // Only a Boolean true counts as a ban; a missing key or the string "true" takes the
        // wrong-PIN branch.
        val isBan = verifyError.data["is_ban"] == true
        if (isBan) {
            flags = 4
            // A missing key becomes the string "null", which fails to parse, so ban_until defaults
            // to 1, not permanent, and ban_left to 60, the short message.
            val banUntil = verifyError.data["ban_until"].toString().toLongOrNull() ?: 1L
            val banLeft = verifyError.data["ban_left"].toString().toLongOrNull() ?: 60L
            val msg = if (banUntil < 0) {
                getString(ResourceIds.verify_pin_ban_permanent)
            } else {
                // Example: ban_left 300 falls in 120 until 3600 and shows 300 / 60 = 5 minutes;
                // 9000 shows 9000 / 3600 = 2 hours by integer division; a negative value reaches
                // else and gets the short message.
                when {
                    banLeft in 0L until 120L -> {
                        getString(ResourceIds.verify_pin_ban_short)
                    }

                    banLeft in 120L until 3600L -> {
                        getString(ResourceIds.verify_pin_ban_minutes, banLeft / 60)
                    }

                    banLeft in 3600L until 7200L -> {
                        getString(ResourceIds.verify_pin_ban_one_hour)
                    }

                    banLeft >= 7200L -> {
                        getString(ResourceIds.verify_pin_ban_hours, banLeft / 3600)
                    }

                    else -> {
                        getString(ResourceIds.verify_pin_ban_short)
                    }
                }
            }
            // Without an activity no dialog appears, but MuxSheet.show below still runs.
            activity?.let { activity ->
                val buttons = mutableListOf(
                    ActionButtonModel.SimpleActionButtonModel(
                        getString(ResourceIds.verify_pin_ban_dismiss),
                        callback = { true }
                    )
                )
                // A permanent ban gets only the dismiss button; otherwise the highlighted reset
                // button goes in at index 0, ahead of dismiss.
                if (banUntil >= 0) {
                    buttons.add(
                        0,
                        ActionButtonModel.SimpleActionButtonModel(
                            getString(ResourceIds.verify_pin_ban_reset),
                            callback = {
                                activity.openRoute(SchemeUriBuilder.buildTtsellerUri("//pin/set")) {
                                    withParam("pinScene", scene)
                                }
                                true
                            },
                            isHighlight = true
                        )
                    )
                }
                MuxAlertDialog(content = msg, actionButtonModels = buttons)
                    .show(activity.supportFragmentManager, null)
            }
            MuxSheet.show(this)
        } else {
            // A wrong PIN clears the input so the next six digits trigger a fresh submit; cleared
            // first, as the clear hides the error tip.
            binding.passwordInput.setText("")
            binding.errorText.visibility = View.VISIBLE
            // Server text is used unless it is null or blank, then the default error string.
            binding.errorText.text = verifyError.errorText.takeIf { !it.isNullOrBlank() }
                ?: getString(ResourceIds.verify_pin_default_error)
        }
    }

    override fun onVerifySuccess(data: Map<String, Any?>) {
        // The result data is not used here; onFragmentDestroyed delivers it from the view model
        // state.
        MuxSheet.show(this)
    }

    companion object
}
