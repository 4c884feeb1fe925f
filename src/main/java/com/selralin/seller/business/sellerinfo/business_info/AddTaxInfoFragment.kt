/*
 * Shows a sheet page that collects a tax code, or records that the seller has none, with every
 * text, the validation pattern, the toasts and the follow-up route taken from the fragment
 * arguments. After the binding is inflated, onViewCreated wires the input, the positive action and
 * the negative action, then observes claimState on the view model. Both actions end in
 * vm.claimTaxInfo, and that state's loading, success and failure results drive a loading dialog,
 * navigation, dismissal and toasts. When the fragment is destroyed, it posts the current
 * claimState as an AddResult event on the application-scope event bus.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ids.IconResources
import app.ids.StringRes2
import app.albedor.PageTrackable
import app.sellerinfo.AddTaxInfoState
import app.toast.MuxToast
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddTaxInfoFragmentBinding
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import router.RouteNavigator
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import dimension.DimensionUtils
import seller.address.region.AddResult
import ui.drawable2.muxIcon
import java.util.regex.Pattern

class AddTaxInfoFragment : AbsAssemFragment(), NavBarHolder, PageTrackable {
    /**
     * Stays null when no "input_regex" argument is given, and in that case the positive action
     * skips format checking.
     */
    private var inputRegex: String? = null
    private  lateinit var binding: SellerInfoAddTaxInfoFragmentBinding
    /**
     * Resolved lazily, using this fragment as the owner and store, under a key made of "assem_"
     * followed by the fully qualified AddTaxInfoVM class name.
     */
    private val vm: AddTaxInfoVM by run {
        val viewModelClass = AddTaxInfoVM::class
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            { "assem_" + viewModelClass.java.name },
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            { defaultViewModelProviderFactory },
            { it },
        )
    }

    /**
     * The title falls back to an empty string when no "title" argument is set. The close icon is
     * 16 dp converted to pixels with the system display metrics, so on a density of 2.0 it is
     * about 32 px.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(arguments?.getString("title") ?: ""))
            .addStartActions(ActionBuilder().setIcon(muxIcon {
                setIconRes(IconResources.closeIcon)
                setWidth(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16f,
                    Resources.getSystem().displayMetrics)))
                setHeight(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16f,
                    Resources.getSystem().displayMetrics)))
            }).setOnClickListener {
                    MuxSheet.dismissSheet(this@AddTaxInfoFragment) })
            .withShown(true)
    }

    override fun getPopupId(): String {
        return "claim_tax_info"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SellerInfoAddTaxInfoFragmentBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Posts on every destroy, whatever the outcome, with the AddResult class name as the event
     * key, so listeners on that key receive the claimState read at this moment.
     */
    override fun onDestroy() {
        super.onDestroy()
        val event = AddResult(vm.z().claimState())
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
            .postEvent(AddResult::class.java.name, event, 0L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        (parentFragment as? MuxSheet)?.let { parentFragment ->
            parentFragment.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // If there are no arguments, the views keep their layout defaults and inputRegex stays
        // null.
        arguments?.let {
            inputRegex = it.getString("input_regex")
            binding.tvInputDesc.text = it.getString("tips") ?: ""
            binding.seInputPrimary.setLabel(it.getString("input_title") ?: "")
            binding.seInputPrimary.input.hint = it.getString("input_hint") ?: ""
            binding.pageActionButton.text = it.getString("positive_button") ?: ""
            // inputFieldTitle takes the "negative_button" text, and its click below sends the
            // no-tax-code claim.
            binding.inputFieldTitle.text = it.getString("negative_button") ?: ""
        }
        // Starts disabled, and the watcher below enables it only for non-empty text: typing "A"
        // enables it and clearing the field disables it again, without checking the pattern.
        binding.pageActionButton.isEnabled = false
        binding.seInputPrimary.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.pageActionButton.isEnabled = s != null && s.isNotEmpty()
            }
        })
        // Clicks within 300 ms of each other are collapsed into one.
        binding.pageActionButton.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) {
                    return
                }
                TrackUtils.trackClick(this@AddTaxInfoFragment, "claim_tax_code")
                inputRegex?.let { it ->
                    val inputValue = binding.seInputPrimary.input.text.toString()
                    // Pattern.matches needs the whole input to match, so "\d{3}" accepts "123" but
                    // rejects "1234". The error text falls back to the default string when
                    // "format_error" is missing or blank, and the early return stops the claim.
                    if (!Pattern.matches(it, inputValue)) {
                        binding.seInputPrimary.showErrorTips(
                            arguments?.getString("format_error")?.takeUnless { it1 -> it1.isNullOrBlank() }
                                ?: getString(StringRes2.formatErrorDefault))
                        return
                    }
                }
                vm.claimTaxInfo(binding.seInputPrimary.input.text.toString(), true)
            }
        })
        binding.inputFieldTitle.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) {
                    return
                }
                TrackUtils.trackClick(this@AddTaxInfoFragment, "no_tax_code")
                // Sends no code and a false flag, which makes the success toast come from
                // "negative_toast".
                vm.claimTaxInfo(null, false)
            }
        })
    }

    private fun observeViewModel() {
        // One dialog per view creation, shared by the loading, success and failure callbacks, so
        // each path can hide the same instance.
        val loadingDialog = MuxLoadingDialog(requireContext())

        // The subscription is tied to viewLifecycleOwner. On success, the boolean result selects
        // the toast: true uses "positive_toast" and false uses "negative_toast". The order of
        // steps is hide, navigate, dismiss, then show a non-blank toast.
        vm.asyncSubscribe(AddTaxInfoState::claimState, viewLifecycleOwner, onSuccess = {
            loadingDialog.hide()
            navigateNext()
            MuxSheet.dismissSheet(this@AddTaxInfoFragment)
            (if (it) {
                arguments?.getString("positive_toast")
            } else {
                arguments?.getString("negative_toast")
            })?.takeUnless { it1 -> it1.isNullOrBlank() }?.let {
                MuxToast.show(it)
            }
        }, onLoading = {
            showWithHook(loadingDialog,
                CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE50bi6e1bBXc46Ah2LpA0E7d5eTsBxLABNA2qAWQp6lZdBjM7r5Rj7Zg=",
                    null))
        }, onFail = {
            loadingDialog.hide()
            MuxToast.show(getString(StringRes2.requestFailed))
        })
    }

    // Shows the dialog through the code-point hook, which may intercept the call.
    private fun showWithHook(dialog: MuxLoadingDialog, info: CodePointInfo) {
        // onEnter receives the dialog, an empty argument array and the show method's class and
        // name. If it reports interception, show is skipped and onExit is called with false;
        // otherwise the dialog is shown and onExit is called with true.
        val invoker = HookInvoker()
        val args = emptyArray<Any?>()
        val callback = HookCallback(false, "()V", info)
        if (invoker.onEnter(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, "void", callback).isIntercepted()) {
            invoker.onExit(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, callback, false)
            return
        }
        dialog.show()
        invoker.onExit(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
            dialog, args, callback, true)
    }

    /**
     * Opens the "next_schema" route only when it is present and not blank; otherwise the flow
     * simply ends with dismissal.
     */
    private fun navigateNext() {
        arguments?.getString("next_schema")?.takeUnless { it.isNullOrBlank() }?.let {
            RouteNavigator.open(this,it)
        }
    }

    companion object
}
