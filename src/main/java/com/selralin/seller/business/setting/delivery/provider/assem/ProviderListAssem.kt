/*
 * Fills the provider list from the shared ProvidersViewModel. It sets up a vertical PowerList of
 * ProviderCell rows. Whenever the providers or the pickup-type text change, it turns each provider
 * into a ProviderItem and submits the new list. The open state is decided once for the whole list,
 * based on how many providers there are.
 */
package com.selralin.seller.business.setting.delivery.provider.assem

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.setting.delivery.provider.vm.ProvidersViewModel
import logistics.data.DisplayStarling
import logistics.data.ProviderLogisticsCapacityDesc
import app.logistics.provider.ProviderItem
import app.ids.ViewIds
import logistics.provider.ProviderState
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

class ProviderListAssem : UIContentAssem() {
  /**
   * This is the same Activity-scoped view model that ActionBarAssem reads.
   */
  private val vm: ProvidersViewModel by assemViewModel(scope = VMScope.Activity)
  /**
   * The largest provider count at which every row starts expanded.
   */
  private val maxVisibleCount = 3

  override fun onContainerViewReady(contentView: View) {
    val list = contentView.requireViewById<PowerList>(ViewIds.providerList)
    list.layoutManager = LinearLayoutManager(context)
    // The cell type is registered before the subscription can submit items that use it.
    list.registerCell(ProviderCell::class.java)

    // Runs again when either providers or pickupTypesWithStarling changes.
    selectSubscribe(vm, ProviderState::providers, ProviderState::pickupTypesWithStarling) { providers, starling ->
      updateProviderList(list, this@ProviderListAssem, providers, starling)
    }
  }

  private fun updateProviderList(list: PowerList, selectSubscribe: UIContentAssem, providers: List<ProviderLogisticsCapacityDesc>, starling: DisplayStarling?) {
    val models = ArrayList<ProviderItem>()
    // Every provider starts expanded when only a few are listed
    val isOpen = providers.size <= maxVisibleCount
    providers.forEach { provider ->
      models.add(ProviderItem(provider, starling, isOpen))
    }
    // The whole list is rebuilt on every update. An empty providers list submits an empty model
    // list.
    list.state.submit(models)
  }
}
