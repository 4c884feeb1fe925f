package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions as a_2

/**
 * Uses the host activity's ViewModelStore, so view models are shared at activity scope; throws if
 * no activity is found.
 */
class HostViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		return (a_2.findActivity(assem) ?: throw IllegalArgumentException("Required value was null.")).viewModelStore
	}
}
