/*
 * Returns the given Assem's own ViewModelStore, read at each call, rather than a store from its
 * host activity.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class ViewModelStoreProvider2(private val assem: Assem) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		return assem.viewModelStore
	}
}
