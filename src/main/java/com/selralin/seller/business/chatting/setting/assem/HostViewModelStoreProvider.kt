/*
 * Returns the ViewModelStore of the activity hosting the given Assem, so view models kept there
 * live at activity scope; fails with IllegalArgumentException without an activity.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class HostViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		return (AssemExtensions.findActivity(assem) ?: throw IllegalArgumentException("Required value was null.")).viewModelStore
	}
}
