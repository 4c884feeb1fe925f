/*
 * Supplies the given Assem's own default ViewModelProvider.Factory, read anew at each call instead
 * of being captured at construction.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class ViewModelFactoryProvider2(private val assem: Assem) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		return assem.defaultViewModelProviderFactory
	}
}
