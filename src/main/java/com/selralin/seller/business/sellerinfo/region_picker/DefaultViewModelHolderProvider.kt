/*
 * Like the Assem holder provider, each invoke calls ViewModelBinder() and returns the result as
 * the RegionPickerState store.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import region.picker.RegionPickerState

internal object DefaultViewModelHolderProvider : Function0<StateStore<RegionPickerState>> by {ViewModelBinder()}
