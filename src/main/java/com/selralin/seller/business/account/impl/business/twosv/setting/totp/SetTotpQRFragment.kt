/*
 * Shows the QR code and plain-text secret for enrolling a time-based one-time-password
 * authenticator, driven by a TwoSVSettingVM scoped to the activity. Registration is requested in
 * onCreate, and bindViewModel maps the async registerTotpState onto the screen. While loading, a
 * loader replaces the scroll content. On success, setView fills in the secret and draws the URI as
 * a QR bitmap; on failure, the error state offers a retry that requests registration again. The
 * copy button puts the displayed secret on the clipboard, and the next button asks the view model
 * to open the setup step.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting.totp

import app.ui.item.ActionBuilder
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import account.login.PinApiException
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import codepoint.CodePointInfo
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.twosv.setting.RegisterTotpData
import com.selralin.seller.business.account.impl.business.twosv.setting.TwoSVSettingState
import com.selralin.seller.business.account.impl.business.twosv.setting.TwoSVSettingVM
import com.selralin.seller.business.account.impl.databinding.AccountSetTotpQrFragmentBinding
import executor.ExecutorDispatchers
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import analytics.events.TrackUtils
import privacy.PrivacyApiHooks
import qrcode.QrCodeUtils
import res.Icons
import res.Strings
import app.toast.MuxToast
import viewbinding.ext.fragmentInflateBinding

class SetTotpQRFragment : AbsAssemFragment(), PageTrackable {

    /**
     * Activity scope keeps the registration state and the openTotpSetup call in the view model
     * instance that the activity holds, rather than one owned by this fragment.
     */
    private val vm by assemViewModel<TwoSVSettingVM>(scope = VMScope.Activity)
    val binding by fragmentInflateBinding(AccountSetTotpQrFragmentBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so rebuilding only the view resubscribes in
        // bindViewModel without sending a new registration request.
        vm.registerTotp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindViewModel()
    }


    private fun initViews() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder().setIconRes(Icons.backIcon).setOnClickListener { activity?.onBackPressed() }
            )
        )
        binding.bottomTextView.setText(Strings.setTotpQrBottomText)
        binding.footerTextView.setText(Strings.setTotpQrFooterText)

        // The 300 ms debounce drops rapid repeat taps, so one burst of taps copies once and shows
        // one toast.
        binding.copyQr.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    TrackUtils.trackClick(this@SetTotpQRFragment, "copy")
                    val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies whatever descriptionTextView holds at the moment of the tap; setView
                    // sets that text to the secret once registration succeeds.
                    val cdata = ClipData.newPlainText("ttseller text copy", binding.descriptionTextView.text)
                    // The clipboard write is routed through PrivacyApiHooks with a CodePointInfo
                    // tag instead of calling setPrimaryClip on the manager directly.
                    PrivacyApiHooks.setPrimaryClip(cm, cdata, CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEvJr4msH2iG7q1yu8gPXQ984QuJXFBe60XAEBbrmmhQm26wa0=", null))
                    MuxToast.showRes(context, Strings.copiedToast)
                }
            }
        })

        // Debouncing here keeps a double tap from calling openTotpSetup twice.
        binding.submit.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    TrackUtils.trackClick(this@SetTotpQRFragment, "next")
                    vm.openTotpSetup()
                }
            }
        })

        // Retry repeats the registration request, which drives the subscription back through
        // onLoading.
        binding.stateView.setOnButtonClickListener {
            vm.registerTotp()
        }
    }

    private fun bindViewModel() {
        // Using viewLifecycleOwner limits these callbacks to the current view's lifetime, so they
        // never touch the binding of a destroyed view.
        vm.asyncSubscribe(
            TwoSVSettingState::registerTotpState,
            lifecycleOwner = viewLifecycleOwner,
            onFail = { e ->
                // Error code 1366 goes straight on to the setup step instead of showing the error state
                if ((e as? PinApiException)?.code == 1366) {
                    vm.openTotpSetup()
                } else {
                    // The loader shown in onLoading is removed before the error appears, and the
                    // scroll view stays hidden.
                    binding.stateView.hideLoading()
                    binding.stateView.showError()
                }
            },
            onLoading = {
                binding.stateView.showLoading()
                binding.scrollView.visibility = View.GONE
            },
            onSuccess = {
                binding.stateView.hideLoading()
                binding.scrollView.visibility = View.VISIBLE
                setView(it)
            }
        )
    }

    private fun setView(d: RegisterTotpData) {
        binding.descriptionTextView.text = d.totpSecret
        // The coroutine is tied to the fragment's lifecycleScope and runs on the main dispatcher,
        // so QR generation and setImageBitmap both happen on that thread.
        lifecycleScope.launch(ExecutorDispatchers.main()) {
            binding.qrIconView.setImageBitmap(
                QrCodeUtils.createQrImage(
                    d.totpUri ?: return@launch,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        200F,
                        Resources.getSystem().displayMetrics
                    ).roundToInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        200F,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
            )
        }
    }

    override fun getPopupId(): String {
        return "2sv_google_authenticator"
    }
}
