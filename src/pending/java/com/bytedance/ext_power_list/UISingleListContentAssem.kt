/*
 * Base content assem tied to a single-list view model type; declares no members.
 */
package com.bytedance.ext_power_list

import com.bytedance.assem.arch.view.UIContentAssem

abstract class UISingleListContentAssem<VM : AssemSingleListViewModel<*, *, *>> : UIContentAssem()
