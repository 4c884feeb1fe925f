/*
 * Shows the screen reached after unlinking: it inflates the layout binding, sets a titled nav bar,
 * and wires two debounced buttons. The primary button returns home, and the secondary one starts
 * account migration through the TokoBindingViewModel. The view model is resolved lazily from a
 * scope that is fixed to ActivityScope. Both click listeners hold this fragment: they read
 * getPopupId for click reports and use it to navigate or to reach the view model. binding is read
 * only from onCreateView onward, and onViewCreated depends on it being inflated by then.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import torravan.AssemScope2 as AssemScope

import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel

import assem.viewmodel.createFragmentContainerProvider as contextProvider
import assem.viewmodel.createDefaultArgsProvider as defaultArguments
import assem.viewmodel.createFragmentAssemblerProvider as hostProvider
import assem.viewmodel.createStoreOwnerProvider as lifecycleOwnerProvider
import assem.viewmodel.createFragmentHostProvider as savedStateProvider
import assem.viewmodel.createOwnerProvider as storeOwnerProvider
import assem.viewmodel.createViewModelClassProvider as viewModelClassOf
import app.albedor.PageTrackable
import app.ui.item.ListItemBuilder
import resources.R
import assem.owner.createAssemVMLazy as scopedViewModel
import evrovik.TokoBindingState
import viewbinding.ext.fragmentInflateBinding

class TokoUnlinkSuccessFragment : AbsAssemFragment(), PageTrackable {
    /**
     * A when on scope picks how the view model is built; scope is set to ActivityScope just below,
     * so only the first branch runs here.
     */
    internal val viewModel: TokoBindingViewModel by run {
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = TokoBindingViewModel::class
        val keyProvider = AssemKeyProvider(viewModelClass)
        // Runs each state through the pass-through TokoUnlinkSuccessIdentity and casts the result
        // back to TokoBindingState, so states reach AssemVMLazy unchanged.
        val stateIdentity: (TokoBindingState) -> TokoBindingState = { TokoUnlinkSuccessIdentity(it) as TokoBindingState }
        // pick how the view model is resolved for the given scope
        when {
            // The activity branch passes true to every owner, host and context provider, and it
            // gets its factory from TokoUnlinkSuccessOwnerFactory.
            scope == AssemScope.ActivityScope -> AssemVMLazy(
                viewModelClassOf(viewModelClass), keyProvider, defaultArguments(),
                storeOwnerProvider(true), lifecycleOwnerProvider(true),
                TokoUnlinkSuccessOwnerFactory(this), stateIdentity,
                hostProvider(true), contextProvider(true), savedStateProvider(true)
            )
            // ChatTabFactoryBuilder scopes go through createAssemVMLazy, using this fragment's own
            // default factory.
            scope is AssemScope.ChatTabFactoryBuilder -> scopedViewModel(
                scope, viewModelClassOf(viewModelClass), keyProvider,
                TokoUnlinkSuccessFragmentFactory(this), stateIdentity
            )
            else -> {
                // Any other non-null scope except DefaultScope is rejected; null and DefaultScope
                // fall through to the provider setup below, which passes false or the defaults.
                if (scope != null && scope != AssemScope.DefaultScope) {
                    throw IllegalArgumentException("Do not support this scope here.")
                }
                AssemVMLazy(
                    viewModelClassOf(viewModelClass), keyProvider, defaultArguments(),
                    storeOwnerProvider(), lifecycleOwnerProvider(),
                    TokoUnlinkSuccessOwnerFactoryProvider(this), stateIdentity,
                    hostProvider(false), contextProvider(false), savedStateProvider(false)
                )
            }
        }
    }
    /**
     * Created through fragmentInflateBinding with TokoUnlinkSuccessBindingInflater; both
     * onCreateView and the setup helpers read it.
     */
    private val binding by fragmentInflateBinding(TokoUnlinkSuccessBindingInflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // set root view
        val root = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set navigation bar
        setupNavBar()

        // set up click listeners
        bindClickListeners()
    }

    // set navigation bar style and action
    private fun setupNavBar() {
        // The centred title comes from the check-status page header string, and withShown(true)
        // requests that the bar be displayed.
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .withCenter(
                    ListItemBuilder().withTitle(getString(R.string.st_seller_unlinked_account_check_status_page_header))
                )
                .withShown(true)
        )
    }

    // Assign click listeners to relevant views
    private fun bindClickListeners() {
        // Both buttons use the same DEBOUNCE_PERIOD and receive this fragment, which they use for
        // the popup id, navigation and the view model.
        binding.primaryButton.setOnClickListener(
            BackToHomeClickListener(
                DEBOUNCE_PERIOD, this
            )
        )
        binding.secondaryButton.setOnClickListener(
            CreateAccountClickListener(
                DEBOUNCE_PERIOD, this
            )
        )
    }

    /**
     * Both click listeners report under this id, so changing it changes the page key of their
     * click events.
     */
    override fun getPopupId(): String = "success_unlinking_page"
}
