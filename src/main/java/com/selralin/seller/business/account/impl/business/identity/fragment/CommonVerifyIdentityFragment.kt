/*
 * Lets the user confirm their identity by phone code, email code, authenticator code or password.
 * The send and verify calls on the shared view models are chosen from the verify type, the
 * "use_verify_v2" flag and the channel in "target_operation". Switching between phone and email
 * rewrites the "method" argument and replaces this fragment in its container with a fresh copy
 * that carries the edited arguments. The outcome is posted as a SecondVerifyEvent only when the
 * hosting activity is destroyed, through an observer that onViewCreated registers and
 * replaceWithNewFragment removes, so only the latest copy reports. Nav-bar text actions pass
 * through a click throttle that shares one timestamp.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment

import app.resources.ColorRes2
import app.resources.IdRes2
import app.res.StringResources as ResourceIds
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import assem.viewmodel.SuccessState
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.identity.fragment.base.BaseVerifyIdentifyFragment
import app.albedor.PageTrackable
import app.ui.item.ActionBuilder
import app.ui.item.ClickListener
import app.ui.item.TextBuilder
import seller.SellerApiClient
import app.seller.enums.ContactVerifyType
import app.seller.enums.VerificationCodeSendType
import analytics.events.TrackUtils
import ui.touch.TransactionHelper
import verify.SecondVerifyEvent
import account.login2.VerifyIdCache
import verify.VerifyType as ContactChannel
import verify.VerifyType
import verify.VerifyTypeParser
import app.seller.enums.SellerContactType

internal class CommonVerifyIdentityFragment : BaseVerifyIdentifyFragment(), PageTrackable {
    companion object {
        /**
         * Every ClickDelayListener in the process shares this value, so an accepted click on one
         * action also blocks any other throttled click for that listener's delay; it starts at 0,
         * so the first click passes.
         */
        private var lastClickTime: Long = 0
    }

    // Ignores clicks that come within [delay] ms of the last accepted one.
    class ClickDelayListener(private val delay: Int, private val listener: ()-> Unit): ClickListener {
        override fun onClick() {
            val cur = System.currentTimeMillis()
            // Example with delay 300: if the last click was accepted at 1000 ms, a click at 1250
            // is dropped (250 < 300), and one at 1300 runs and moves the timestamp to 1300.
            if (cur - lastClickTime >= delay) {
                lastClickTime = System.currentTimeMillis()
                listener.invoke()
            }
        }
    }

    /**
     * Fires on the activity's destroy, not this fragment's, so the result is reported once the
     * whole verify screen closes. Success requires verifyIdentifyVM data to be a SuccessState,
     * whose value is sent as the event's map; any other state is posted as a failure.
     */
    private val resultObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            val sendCodeState = verifyIdentifyVM.currentState
            if (sendCodeState.data is SuccessState<*>) {
                // A null value is replaced by an empty map below.
                val data = verifyIdentifyVM.currentState.data.getValue() as Map<String, Any>?
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                    SecondVerifyEvent::class.java.name,
                    SecondVerifyEvent(getScene(), true, false, data ?: emptyMap()),
                    0L,
                )
            } else {
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                    SecondVerifyEvent::class.java.name,
                    SecondVerifyEvent(getScene(), false, true),
                    0L,
                )
            }
        }
    }

    /**
     * Example: "bind_email" parses as "email"; a value without the prefix is parsed unchanged.
     */
    private val contactType: ContactChannel
        // "bind_email" / "bind_phone": the channel after the prefix.
        get() = VerifyTypeParser.parse(targetOperation.removePrefix("bind_"))

    private val targetOperation: String
        get() = arguments?.getString("target_operation") ?: ""

    private fun addDelayedClick(itemBuilder: TextBuilder, delay: Int = 300, listener: ()-> Unit): TextBuilder {
        // Returns the same builder so the call can sit inside the builder chain.
        itemBuilder.setOnClickListener(ClickDelayListener(delay, listener)::onClick)
        return itemBuilder
    }

    private fun onResendClick() {
        TrackUtils.trackClick(this, "resend")
        sendCode()
    }

    private val isVerifyV2: Boolean
        get() = "1" == arguments?.getString("use_verify_v2").orEmpty()

    private fun setupNavActions() {
        val navBar = binding.titleArea.binding.navBar
        val nav = MuxNavBar.NavActions().apply {
            addStartActions(
                ActionBuilder()
                    .setIconRes(IdRes2.backIcon)
                    .setOnClickListener {
                        onNavBack()
                    },
            )
            // Offers the opposite channel as a throttled text action; for TOTP or password
            // verification, only the back action is shown.
            if (getVerifyType() == VerifyType.Phone) {
                addEndActions(
                    addDelayedClick(
                        TextBuilder()
                            .setContent(getString(ResourceIds.switchToEmailText))
                            .setFontRes(52)
                            .setColor(
                                context?.let {
                                    // Falls back to black when the fragment is detached and has no
                                    // context.
                                    MuxResourceUtils.getColor(it, ColorRes2.textPrimary, 0)
                                } ?: Color.BLACK,
                            ),
                        listener = {
                            onSwitchToEmail()
                        },
                    ),
                )
            } else if (getVerifyType() == VerifyType.Email) {
                addEndActions(
                    addDelayedClick(
                        TextBuilder()
                            .setContent(getString(ResourceIds.switchToPhoneText))
                            .setFontRes(52)
                            .setColor(
                                context?.let {
                                    MuxResourceUtils.getColor(it, ColorRes2.textPrimary, 0)
                                } ?: Color.BLACK,
                            ),
                        listener = {
                            onSwitchToPhone()
                        },
                    ),
                )
            }
        }
        navBar.setNavActions(nav)
    }

    private fun onNavBack() {
        activity?.onBackPressed()
    }

    private fun onSwitchToEmail() {
        // Edits this fragment's own arguments, so the copy made in replaceWithNewFragment inherits
        // the new method.
        arguments?.putString("method", "email")
        replaceWithNewFragment()
    }

    private fun onSwitchToPhone() {
        arguments?.putString("method", "phone")
        replaceWithNewFragment()
    }

    private fun replaceWithNewFragment() {
        // Does nothing unless the view is attached to a parent with an id, because that id is the
        // container the new fragment goes into; in that case the observer also stays registered.
        view?.parent?.let {
            (it as? View)?.id?.takeIf { id ->
                id != View.NO_ID
            }?.let {
                // Removed first so that this instance, which is about to be replaced, does not
                // also post a result when the activity is destroyed; the new copy registers its
                // own observer in onViewCreated.
                activity?.lifecycle?.removeObserver(resultObserver)
                activity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
                    TransactionHelper.prepare(transaction)
                }?.replace(it, CommonVerifyIdentityFragment().apply {
                    // A new Bundle is built from the current arguments, so the replacement gets
                    // their present values, including the updated "method".
                    arguments = Bundle(this@CommonVerifyIdentityFragment.arguments)
                })?.commitAllowingStateLoss()
            }
        }
    }

    override fun sendCode() {
        // TOTP and password verification send no code, so those types fall through to the empty
        // branch.
        when (getVerifyType()) {
            VerifyType.Phone -> {
                if (isVerifyV2) {
                    sendCodeVM.sendPhoneCodeForIdentityVerifyV2(codeType = VerificationCodeSendType.PassportBoundMobileSendCode)
                } else {
                    sendCodeVM.sendPhoneCodeForIdentityVerify()
                }
            }
            VerifyType.Email -> {
                if (isVerifyV2) {
                    sendCodeVM.sendEmailCodeForIdentityVerifyV2(codeType = VerificationCodeSendType.PassportBoundEmailSendCode)
                } else {
                    // The call with 15 is used only when target_operation names the phone channel,
                    // for example "bind_phone".
                    when (contactType) {
                        ContactChannel.Phone -> sendCodeVM.sendEmailCodeForIdentityVerify(15)
                        else -> sendCodeVM.sendEmailCodeForIdentityVerify()
                    }
                }
            }
            else -> {}
        }
    }

    override fun verifyCode(code: String, password: String) {
        when (getVerifyType()) {
            VerifyType.Phone -> {
                if (isVerifyV2) {
                    // v2 sends a bound-contact request that carries the verify id cached under
                    // "phone", instead of the v1 call with the scene.
                    verifyIdentifyVM.verifyIdentityByPhoneV2(
                        request = SellerApiClient.VerifyBoundContactRequest(
                            contactVerifyType = ContactVerifyType.CONTACT_VERIFY_CURRENT_MOBILE,
                            mobileVerificationCode = code,
                            mobileVerifyId = VerifyIdCache.getVerifyId("phone"),
                            verifySceneType = SellerContactType.GlobalSellerContact,
                            version = 1,
                        ),
                    )
                } else {
                    // When phone verification is for binding an email, the v1 call adds
                    // target_operation "bind_email" as an extra map.
                    when (contactType) {
                        ContactChannel.Email -> {
                            verifyIdentifyVM.verifyIdentityByPhone(
                                code,
                                getScene(),
                                mapOf("target_operation" to "bind_email"),
                            )
                        }
                        else -> {
                            verifyIdentifyVM.verifyIdentityByPhone(code, getScene())
                        }
                    }
                }
            }
            VerifyType.Email -> {
                if (isVerifyV2) {
                    verifyIdentifyVM.verifyIdentityByEmailV2(
                        request = SellerApiClient.VerifyBoundContactRequest(
                            contactVerifyType = ContactVerifyType.CONTACT_VERIFY_CURRENT_EMAIL,
                            emailVerificationCode = code,
                            emailVerifyId = VerifyIdCache.getVerifyId("email"),
                            verifySceneType = SellerContactType.GlobalSellerContact,
                            version = 1,
                        ),
                    )
                } else {
                    // This mirrors the phone branch: email verification for binding a phone adds
                    // target_operation "bind_phone".
                    when (contactType) {
                        ContactChannel.Phone -> {
                            verifyIdentifyVM.verifyIdentityByEmail(
                                code,
                                getScene(),
                                mapOf("target_operation" to "bind_phone"),
                            )
                        }
                        else -> {
                            verifyIdentifyVM.verifyIdentityByEmail(code, getScene())
                        }
                    }
                }
            }
            VerifyType.TOTP -> verifyIdentifyVM.verifyIdentityByTotp(code, getScene())
            // Only the password type uses the password argument; every other type sends the
            // entered code.
            VerifyType.Password -> verifyIdentifyVM.verifyIdentityByPassword(
                password,
                getScene(),
            )
        }

        // Tracked after any dispatch, whatever the verify type.
        TrackUtils.trackClick(this, "confirm")
    }

    override fun getPopupId(): String {
        return "common_verify_identity"
    }

    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        arguments?.keySet()?.forEach {
            // Each argument key and value, such as "scene", "method" or "target_operation", is
            // copied into the page's track params.
            params.put(it ?: "", arguments?.get(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleArea.setPrimaryText(getString(if (isVerifyV2) ResourceIds.verifyTitleV2 else ResourceIds.verifyTitle))
        binding.codeInput.binding.editText.setHint(ResourceIds.codeHint)
        // This overrides the hint set just above, so the v1 hint remains only when v2 is off.
        binding.codeInput.binding.editText.setHint(if (isVerifyV2) ResourceIds.codeHintV2 else ResourceIds.codeHint)
        binding.codeInput.setOnSendCodeClickListener {
            onResendClick()
        }
        binding.submitButton.setText(ResourceIds.confirmText)
        binding.messageText.visibility = View.VISIBLE
        binding.messageText.setText(if (isVerifyV2) ResourceIds.tipTextV2 else ResourceIds.tipText)
        // The phone/email switch actions appear only when this launch argument is "1"; comparing
        // through toString lets a non-string value match too.
        if (arguments?.get("verify_phone_or_email")?.toString() == "1") {
            setupNavActions()
        }
        // Each view creation adds the same observer object; only replaceWithNewFragment removes
        // it.
        activity?.lifecycle?.addObserver(resultObserver)
    }

    override fun getExtraScene(): String {
        // Example: with use_verify_v2 set to "1" this returns "_verifyV2=true", otherwise
        // "_verifyV2=false".
        return "_verifyV2=$isVerifyV2"
    }
}
