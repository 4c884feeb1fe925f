/*
 * Renders one district row in the region picker list and keeps its highlight in step with the
 * picker view model. The view model is obtained lazily through AssemVMLazy, built from provider
 * objects for the fragment scope. createView inflates and binds the layout, and it must run before
 * bindItem. bindItem shows the district name, wires a debounced click that selects the district,
 * and paints the row from the current selection. onCreated subscribes to selection changes and
 * loading updates. Every one of these paths ends in updateSelection, which matches districts by
 * geonameId.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import torravan.AssemScope2
import assem.ui.findActivity
import assem.viewmodel.createDefaultArgsProvider as defaultStateFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoRegionlistItemCellBinding
import com.bytedance.ies.powerlist.PowerCell
import logistics.data.District
import region.picker.DistrictSelection
import region.picker.RegionPickerState
import app.res.ColorRes2
import app.resources4.LayoutIds

class ListRegionCell :
  PowerCell<DistrictSelection>(), IVMSubscriber {
  // Builds the view model lazy for the chosen scope; this cell uses the fragment scope.
  private val vm: DistrictPickerViewModel by run {
    val scope: AssemScope2 = AssemScope2.FragmentScope
    val vmClass = DistrictPickerViewModel::class
    val nameProvider = AssemNameProvider(vmClass)
    val vmConfig: (RegionPickerState) -> RegionPickerState = { it }
    when {
      scope == AssemScope2.ActivityScope -> AssemVMLazy(
        VmClassProvider(vmClass), nameProvider, StateHolderFactory, FragmentOwnerProvider(this),
        ViewModelStoreProvider(this), HasDefaultFactoryProvider(context.findActivity()), vmConfig, AssemblerProvider(this), null,
        ContextScopeProvider(this)
      )
      scope is AssemScope2.ChatTabFactoryBuilder -> {
        val ownerProvider = CustomOwnerProvider(this)
        val factoryProvider = CustomFactoryProvider(this)
        val vmClassProvider = VmClassProvider2(vmClass)
        // Lazy, so the scope is built once on first use and shared by all the Holder providers
        // below.
        val scopeLazy = lazy(SubscriberFactory(scope, ownerProvider))
        AssemVMLazy(
          vmClassProvider, nameProvider, defaultStateFactory(), HolderOwnerProvider(scopeLazy),
          HolderViewModelStoreProvider(scopeLazy), factoryProvider, vmConfig, HolderAssemblerProvider(scopeLazy),
          HolderAssemblerFactoryProvider(scopeLazy), HolderScopeProvider(scopeLazy)
        )
      }
      // This branch is taken because scope is FragmentScope; each provider resolves the class,
      // owner, store, factory, assembler or scope from this cell.
      scope == AssemScope2.FragmentScope -> AssemVMLazy(
        KClassProvider(vmClass), nameProvider, DefaultViewModelHolderProvider, FragmentOwnerProvider2(this),
        FragmentViewModelStoreProvider(this), DefaultFactoryProvider2(this), vmConfig, FragmentAssemblerProvider(this),
        null, FragmentScopeProvider(this)
      )
      else -> {
        // Any scope not matched above is rejected with IllegalArgumentException.
        if (scope != AssemScope2.DefaultScope) {
          throw IllegalArgumentException("Don't support this VMScope: $scope there")
        }
        AssemVMLazy(
          KClassHolderProvider(vmClass), nameProvider, AssemViewModelHolderProvider, AssemOwnerProvider(this),
          AssemViewModelStoreProvider(this), AssemFactoryProvider(this), vmConfig, null, null, AssemProvider(this)
        )
      }
    }
  }

  /**
   * Assigned in createView; bindItem and the style helpers read it, so they must run after
   * inflation.
   */
  lateinit var binding: SellerInfoRegionlistItemCellBinding

  override fun createView(parent: ViewGroup): View = LayoutInflater
    .from(parent.context)
    .inflate(LayoutIds.seller_info_regionlist_item_cell, parent, false)
    .also {
      binding = SellerInfoRegionlistItemCellBinding.bind(it)
    }

  override fun bindItem(t: DistrictSelection) {
    super.bindItem(t)
    binding.text.text = t.district.name
    binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(v: View?) {
        v ?: return
        // Only regions the view model accepts are selected; the selected style is applied at once
        // rather than waiting for the select subscription.
        if (vm.containsRegion(t)) {
          applySelectedStyle()
          vm.selectDistrict(t.district, t.level)
        }
      }
    })

    // Repaints from the current selection so a recycled row does not keep the previous item's
    // highlight.
    updateSelection(vm.currentState.select)
  }

  override fun onCreated() {
    vm.selectSubscribe(RegionPickerState::select) { select ->
      updateSelection(select)
    }

    // While loading and after a failure, the row repaints from whatever selection the state holds
    // at that moment.
    vm.asyncSubscribe(
      RegionPickerState::loading,
      this,
      onFail = {
        withState(vm) { onSelectLoaded(it) }
      },
      onLoading = {
        withState(vm, ::onSelectLoadedAgain)
      }
    )
  }

  private fun onSelectLoaded(state: RegionPickerState) {
    updateSelection(state.select)
  }

  private fun onSelectLoadedAgain(state: RegionPickerState) {
    updateSelection(state.select)
  }

  /**
   * A row is highlighted only when its item's district is in the list; with no item bound, or with
   * an empty list, it shows as unselected.
   */
  private fun updateSelection(list: List<District>) {
    val district = item?.district

    if (district != null && list.containsDistrict(district)) {
      applySelectedStyle()
    } else {
      applyUnselectedStyle()
    }
  }

  private fun applyUnselectedStyle() {
    binding.root.setBackgroundColor(Color.TRANSPARENT)
    binding.icon.isInvisible = true
    binding.text.setTextColorRes(ColorRes2.region_normal_text)
  }

  private fun applySelectedStyle() {
    // If the color cannot be resolved, 0 is used, which gives a fully transparent background.
    binding.root.setBackgroundColor(
      MuxResourceUtils.getColorOrNull(binding.root.context, ColorRes2.region_selected_background)
        ?: 0
    )
    binding.icon.isVisible = true
    binding.text.setTextColorRes(ColorRes2.region_selected_text)
  }

  private fun List<District>.containsDistrict(district: District): Boolean {
    // Matches on geonameId alone, so a different District object with the same id, for example 5
    // in both, counts as selected.
    return firstOrNull { it.geonameId == district.geonameId } != null
  }
}
