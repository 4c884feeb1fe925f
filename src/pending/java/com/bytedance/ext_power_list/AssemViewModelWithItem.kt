package com.bytedance.ext_power_list

import com.bytedance.assem.arch.viewModel.AssemViewModel
import viewstate.ViewState

/**
 * ITEM is not used in the body; it only ties the model to an item type.
 */
abstract class AssemViewModelWithItem<S : ViewState, ITEM> : AssemViewModel<S>()
