/*
 * Hosts the login flow's child fragments inside a full-screen FrameLayout and swaps them as a view
 * model directs. The vm delegate builds an AssemVMLazy whose owner, store and related producers
 * depend on a scope value. After the view exists, the fragment asks the view model to navigate to
 * login. It then observes the view model's navigation values, replacing the content of the
 * container view with each emitted fragment.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources.ViewIds
import torravan.AssemScope2 as AssemScope
import loginstate.LoginViewModelState
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.vm.LoginTokoBindingViewModel
import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import reflection.ClassNameResolver
import ui.touch.TransactionHelper

/**
 * Full-size frame that hosts the child fragments of the login flow.
 */
class TokoLoginFragmentContainer : AbsFragment() {

    // Builds the view model lazy according to the scope it is requested in
    private val vm: LoginTokoBindingViewModel by run {
        // The scope is fixed here, so only the first branch below runs; the other two take effect
        // only if this value changes, with null or DefaultScope selecting the last branch.
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = LoginTokoBindingViewModel::class
        val keyFactory: () -> String = { "assem_" + ClassNameResolver.resolve(viewModelClass).name }
        val stateCreator: (LoginViewModelState) -> LoginViewModelState = { it }
        val lazy: AssemVMLazy<LoginViewModelState, LoginTokoBindingViewModel>
        // Activity scope passes true to every producer helper, which is the only difference from
        // the last branch.
        if (scope == AssemScope.ActivityScope) {
            lazy = AssemVMLazy(
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this, true),
                AssemVMHelper.storeProducer(this, true),
                { defaultViewModelProviderFactory },
                stateCreator,
                AssemVMHelper.componentProducer(this, true),
                AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true),
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            // A ChatTabFactoryBuilder scope hands construction to AssemVMLazyFactory, passing only
            // the class, key, factory and state creator.
            lazy = AssemVMLazyFactory.createAssemVMLazy(
                this,
                scope,
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                { defaultViewModelProviderFactory },
                stateCreator,
            )
        } else {
            // Any other non-null scope throws, and because run executes while the property is
            // initialised, that happens when the fragment is constructed.
            if (scope != null && scope != AssemScope.DefaultScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            lazy = AssemVMLazy(
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this),
                AssemVMHelper.storeProducer(this),
                { defaultViewModelProviderFactory },
                stateCreator,
                AssemVMHelper.componentProducer(this, false),
                AssemVMHelper.providerProducer(this, false),
                AssemVMHelper.scopeProducer(this, false),
            )
        }
        lazy
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is built in code; its fixed id is what the child transactions below
        // target, so it must stay set.
        return FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            id = ViewIds.containerId
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (vm.currentState.currentPage.name == "login_page") {
            vm.navigateToLogin()
        } else {
            vm.navigateToLogin()
        }

        // Observing against viewLifecycleOwner ties updates to the view's lifetime rather than the
        // fragment's.
        vm.navigation.observe(viewLifecycleOwner) {
            // The transaction passes through TransactionHelper.prepare first; a null navigation
            // value leaves it uncommitted.
            val transaction = TransactionHelper.prepare(childFragmentManager.beginTransaction())
            if (it != null) {
                // Adding to the back stack lets back return to the previous child page; otherwise
                // the replaced page is discarded.
                if (it.shouldAddToBackStack()) {
                    transaction.replace(
                        ViewIds.containerId,
                        it.fragment(),
                    ).addToBackStack(null).commit()
                } else {
                    transaction.replace(
                        ViewIds.containerId,
                        it.fragment(),
                    ).commit()
                }
            }
        }

    }
}
