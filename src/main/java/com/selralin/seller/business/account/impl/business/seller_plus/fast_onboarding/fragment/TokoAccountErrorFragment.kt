/*
 * Shows an error page for one of two error kinds carried in the fragment's arguments, and wires
 * its two buttons to the click listeners. newInstance stores the kind in the arguments bundle;
 * onViewCreated reads it back through getErrorType and renders either the linked-error or the
 * precheck-error texts and listeners. The listeners call back into the fragment for its view
 * model, popup id and lifecycle scope, so getPopupId follows the same kind. A missing kind falls
 * back to ErrorLinked(true).
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper.providerProducer as activityOwnerProducer
import assem.viewmodel.createDefaultArgsProvider as defaultFactoryProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.componentProducer as fragmentOwnerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.storeProducer as lifecycleOwnerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.scopeProducer as parentOwnerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as resolveViewModelClass
import com.bytedance.assem.arch.viewModel.AssemVMHelper.ownerProducer as storeOwnerProducer
import viewbinding.ext.fragmentInflateBinding
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import account.login2.ensureArguments
import app.albedor.PageTrackable
import kotlinx.parcelize.Parcelize
import app.ui.item.ListItemBuilder
import app.seller.enums.ResultStatus
import res.DrawableIds
import app.res.StringResources as ResourceIds
import assem.owner.AssemVMLazyFactory.createAssemVMLazy as scopedViewModelLazy
import cylavik.CylaVikState as CylaVikViewState

/**
 * Also reports a popup id for tracking, which the click listeners reuse when they report clicks.
 */
class TokoAccountErrorFragment : AbsAssemFragment(), PageTrackable  {
    // Only the self, custom and host scopes are supported.
    internal val viewModel: TokoFastOnboardingViewModel by run {
        // The scope is set here, so only the ActivityScope branch below builds the delegate.
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = TokoFastOnboardingViewModel::class
        val keyProvider = AssemblyNameProvider(viewModelClass)
        // Identity mapping: the state passed in is handed on unchanged.
        val argumentsProvider: (CylaVikViewState) -> CylaVikViewState = { it }
        if (scope == AssemScope.ActivityScope) {
            // The run block executes once, during construction, producing this delegate;
            // ResetClickListener and ChangeEmailClickListener reach the view model through it.
            AssemVMLazy(
                resolveViewModelClass(this, viewModelClass),
                keyProvider,
                defaultFactoryProducer(),
                storeOwnerProducer(this, true),
                lifecycleOwnerProducer(this, true),
                ViewModelFactoryOwner(this),
                argumentsProvider,
                fragmentOwnerProducer(this, true),
                activityOwnerProducer(this, true),
                parentOwnerProducer(this, true),
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            val factory = FragmentViewModelFactory(this)
            scopedViewModelLazy(this, scope, resolveViewModelClass(this, viewModelClass), keyProvider, factory, argumentsProvider)
        } else {
            if (scope != null && scope != AssemScope.DefaultScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                resolveViewModelClass(this, viewModelClass),
                keyProvider,
                defaultFactoryProducer(),
                storeOwnerProducer(this),
                lifecycleOwnerProducer(this),
                ViewModelFactoryHolder(this),
                argumentsProvider,
                fragmentOwnerProducer(this, false),
                activityOwnerProducer(this, false),
                parentOwnerProducer(this, false),
            )
        }
    }

    /**
     * First read in onCreateView, whose root becomes the fragment's view; the render methods then
     * fill in the same views.
     */
    private val binding by fragmentInflateBinding(BindingInflater)

    /**
     * Reads the kind stored by newInstance; with no arguments or no entry under the key, it
     * returns ErrorLinked(true), so such a fragment shows the linked error with the bound message.
     */
    private fun getErrorType(): CylaVikErrorType {
        return arguments?.getParcelable<CylaVikErrorType>(KEY_ERROR_TYPE) ?: CylaVikErrorType.ErrorLinked(true)
    }

    private fun renderErrorType() {
        val errorType = getErrorType()
        // The when covers both subclasses of the sealed type, so every kind renders one of the two
        // layouts.
        when (errorType) {
            is CylaVikErrorType.ErrorLinked -> renderLinkedError()
            is CylaVikErrorType.ErrPrecheck -> renderPrecheckError((getErrorType() as CylaVikErrorType.ErrPrecheck).status)
        }
    }

    /**
     * Primary button leads to login, secondary resets the entry fields; the title is fixed and
     * only the message depends on the flag.
     */
    private fun renderLinkedError() {
        binding.navBar.setNavActions(MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(getString(ResourceIds.navTitle))));
        binding.iconView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableIds.errorIllustration))
        binding.messageText.setMuxFont(403)
        binding.titleText.setMuxFont(501)
        // 300L is the debounce delay handed to DebouncedClickListener; the same value is used for
        // every button on this page.
        binding.primaryButton.setOnClickListener(LoginClickListener(300L, this))
        binding.primaryButton.setText(getString(ResourceIds.primaryActionText))
        binding.secondaryButton.setOnClickListener(ResetClickListener(300L, this))
        binding.secondaryButton.setText(getString(ResourceIds.changeEmailOrPhoneText))
        binding.titleText.setText(getString(ResourceIds.linkedErrorTitle))
        // Compared by data-class value: ErrorLinked(true) shows the bound message, while
        // ErrorLinked(false) shows the already-bound message.
        if (getErrorType() == CylaVikErrorType.ErrorLinked(true)) {
            binding.messageText.setText(getString(ResourceIds.ttsBoundMessage))
        } else {
            binding.messageText.setText(getString(ResourceIds.alreadyBoundMessage))
        }
    }

    /**
     * Maps three statuses to their own title and message, for example Status_Binded gives the
     * already-bound pair; any other status gets the generic precheck pair. The primary button logs
     * out and retries, and the secondary clears the entry fields.
     */
    private fun renderPrecheckError(status: ResultStatus) {
        val messageText = when(status) {
            ResultStatus.Status_WhitelistError -> getString(ResourceIds.whitelistErrorMessage)
            ResultStatus.Status_ModeratedError -> getString(ResourceIds.moderatedErrorMessage)
            ResultStatus.Status_Binded -> getString(ResourceIds.alreadyBoundMessage)
            else -> getString(ResourceIds.precheckErrorMessage)
        }
        val titleText = when(status) {
            ResultStatus.Status_WhitelistError -> getString(ResourceIds.whitelistErrorTitle)
            ResultStatus.Status_ModeratedError -> getString(ResourceIds.moderatedErrorTitle)
            ResultStatus.Status_Binded -> getString(ResourceIds.alreadyBoundTitle)
            else -> getString(ResourceIds.precheckErrorTitle)
        }

        binding.navBar.setNavActions(MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(getString(ResourceIds.navTitle))));
        binding.iconView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableIds.errorIllustration))
        binding.messageText.setMuxFont(403)
        binding.titleText.setMuxFont(501)
        // Button texts match the linked page; only the listeners behind them differ.
        binding.primaryButton.setOnClickListener(LogOutRetryClickListener(300L, this))
        binding.primaryButton.setText(getString(ResourceIds.primaryActionText))
        binding.secondaryButton.setOnClickListener(ChangeEmailClickListener(300L, this))
        binding.secondaryButton.setText(getString(ResourceIds.changeEmailOrPhoneText))
        binding.messageText.setText(messageText)
        binding.titleText.setText(titleText)
    }

    /**
     * Ignores the given inflater and container and returns the root of the binding built by
     * BindingInflater.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rendering runs after the view exists and repeats on every view creation, rebuilding
        // texts and listeners from the stored arguments.
        renderErrorType()
    }

    private fun saveErrorType(errorType: CylaVikErrorType) {
        // Arguments are kept by the framework across fragment recreation, so the kind survives
        // configuration changes.
        ensureArguments().putParcelable(KEY_ERROR_TYPE, errorType)
    }

    /**
     * Each kind gives a fixed tracking id; with no stored kind, the default gives the
     * already-linked id.
     */
    override fun getPopupId(): String {
        return when (getErrorType()) {
            is CylaVikErrorType.ErrorLinked -> "signup_with_toko_page_alreadylinked"
            is CylaVikErrorType.ErrPrecheck -> "signup_with_toko_page_alreadyregistered"
        }
    }

    companion object {
        /**
         * Bundle key shared by saveErrorType and getErrorType.
         */
        private const val KEY_ERROR_TYPE = "KEY_ERROR_TYPE"

        /**
         * Use this to set the error kind; a fragment created directly falls back to the
         * ErrorLinked(true) default.
         */
        fun newInstance(errorType: CylaVikErrorType): TokoAccountErrorFragment {
            val fragment = TokoAccountErrorFragment()
            fragment.saveErrorType(errorType)
            return fragment
        }

        sealed class CylaVikErrorType: Parcelable {
            @Parcelize
            data class ErrorLinked(val isTTSBound: Boolean): CylaVikErrorType()

            @Parcelize
            data class ErrPrecheck(val status: ResultStatus): CylaVikErrorType()
        }
    }
}
