/*
 * Base for Assem view models typed by a state S and an ITEM type; adds no members.
 */
package com.bytedance.ext_power_list

import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.ViewState

abstract class AssemViewModelWithItem<S : ViewState, ITEM> : AssemViewModel<S>()
