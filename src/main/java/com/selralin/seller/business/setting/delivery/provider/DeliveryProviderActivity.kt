/*
 * Shows the providers of one delivery service, taken from intent extras. It reads the title,
 * provider list and pickup type, mounts an action-bar assem and a provider-list assem into their
 * containers, and hands the data to ProvidersViewModel. A subscription to the view-model's
 * providers switches the page between the list and an empty state. Each lifecycle callback reports
 * to LifecycleTracker before calling the superclass. onStop instead goes through
 * stopAndDispatchPreDraw.
 */
package com.selralin.seller.business.setting.delivery.provider

import android.os.Bundle
import androidx.core.view.isVisible
import com.bytedance.assem.arch.extensions.assemble
import assem.viewmodel.createDefaultArgsProvider as defaultVMArgs
import assem.viewmodel.createViewModelClassProvider as resolveVMClass
import assem.viewmodel.createStoreOwnerProvider as vmLifecycleOwnerProvider
import assem.viewmodel.createOwnerProvider as vmStoreOwnerProvider
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingDeliveryProviderLayoutBinding
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.delivery.provider.assem.ActionBarAssem
import com.selralin.seller.business.setting.delivery.provider.assem.ProviderListAssem
import com.selralin.seller.business.setting.delivery.provider.vm.ProvidersViewModel
import app.albedor.PageInfoProvider
import app.compat.CompatHelper
import logistics.data.DisplayStarling
import logistics.data.ProviderLogisticsCapacityDesc
import logistics.provider.ProviderState
import app.ids.IconResources
import res.StringRes
import app.ids.ViewIds
import sl.LifecycleTracker

class DeliveryProviderActivity : AbsAssemActivity(), PageInfoProvider {

    override fun getPopupId(): String = "delivery_provider_page"

    private lateinit var binding: SettingDeliveryProviderLayoutBinding

    /**
     * Resolved lazily on first use, keyed by ProviderAssemNameSupplier's "assem_"-prefixed name.
     * It uses this activity's default factory, and its state mapper returns the state unchanged,
     * cast to ProviderState.
     */
    private val vm: ProvidersViewModel by AssemVMLazy(
        resolveVMClass(ProvidersViewModel::class),
        ProviderAssemNameSupplier(ProvidersViewModel::class),
        defaultVMArgs(),
        vmStoreOwnerProvider(),
        vmLifecycleOwnerProvider(),
        ProviderFactorySupplier(this),
        { ProviderIdentityFunction(it) as ProviderState }
    )

    companion object {
        // These keys must stay in step with the writer: a String title, a parcelable ArrayList of
        // providers, and a Serializable pickup type.
        const val KEY_TITLE = "key_title"
        const val KEY_PROVIDER_LIST = "key_provider_list"
        const val KEY_PICKUP_TYPE = "key_pickup_type"
        private const val TAG = "DeliveryProviderActivit"

        @JvmStatic
        fun stopAndDispatchPreDraw(activity: DeliveryProviderActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        binding = SettingDeliveryProviderLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing intent or title yields an empty string, so the title is never null.
        val title = intent?.getStringExtra(KEY_TITLE) ?: ""
        val providerLogisticsCapacityDesc: ArrayList<ProviderLogisticsCapacityDesc>? =
            intent?.getParcelableArrayListExtra(KEY_PROVIDER_LIST)
        // The safe cast gives null when the extra is absent or is not a DisplayStarling, and that
        // null is passed to setProviders.
        val pickupTypesWithStarling = intent?.getSerializableExtra(KEY_PICKUP_TYPE) as? DisplayStarling

        // Without a provider list, the page logs and finishes without mounting assems or touching
        // vm. An empty list still goes through and shows the empty state.
        if (providerLogisticsCapacityDesc == null) {
            CompatHelper.logDebug(TAG, "title = $title, providerLogisticsCapacityDesc = $providerLogisticsCapacityDesc")
            finish()
        } else {
            CompatHelper.logPlain(TAG, "pickupTypesWithStarling = $pickupTypesWithStarling")
            assemble {
                uiContentAssem(this@DeliveryProviderActivity) {
                    assemClass = ActionBarAssem::class
                    containerId = ViewIds.actionBarContainer
                }
                uiContentAssem(this@DeliveryProviderActivity) {
                    assemClass = ProviderListAssem::class
                    containerId = ViewIds.providerListContainer
                }
            }

            // Runs after the assems are assembled, so the list assem is already mounted when the
            // providers land in state.
            vm.setProviders(title, providerLogisticsCapacityDesc, pickupTypesWithStarling)
            // Re-runs whenever the providers list in ProviderState changes. Zero entries hide the
            // list container and show the empty state, and any other count shows the content.
            vm.selectSubscribe(ProvidersAccessor) { providers ->
                if (providers.isEmpty()) {
                    CompatHelper.logPlain(TAG, "providers is empty")
                    binding.providerListContainer.isVisible = false
                    binding.providerListContainerState.showEmptyState()
                } else {
                    binding.providerListContainer.isVisible = true
                    binding.providerListContainerState.showContent()
                }
            }
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    /**
     * Deliberately skips super.onStop here, because stopAndDispatchPreDraw calls it. Removing that
     * call would leave super.onStop uncalled, which Android rejects.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        stopAndDispatchPreDraw(this)
    }

    /**
     * Lets the companion's static helper reach super.onStop, which it cannot call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Calls reset first to clear any earlier state, then sets the empty icon and text.
     */
    private fun MuxStateView.showEmptyState() {
        reset()
        setStateIcon(IconResources.emptyStateIcon)
        setStateContent(getString(StringRes.emptyProvidersText))
    }
}
