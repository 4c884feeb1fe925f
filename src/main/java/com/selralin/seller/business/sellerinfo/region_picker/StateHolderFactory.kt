/*
 * Creates a new ViewModelBinder as the RegionPickerState store on each call, so separate calls
 * never get the same store.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import com.bytedance.assem.arch.viewModel.StateStore
import region.picker.RegionPickerState
import app.bindings.ViewModelBinder

object StateHolderFactory : () -> StateStore<RegionPickerState> {
  override fun invoke(): StateStore<RegionPickerState> {
    return ViewModelBinder<RegionPickerState>()
  }
}
