package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2

/**
 * Returns the g() value of the assem's d() holder, read fresh on every call.
 */
class ZenriToHolderProvider(private val assem: Assem) : () -> c_2 {
	override fun invoke(): c_2 {
		return assem.supervisor.serviceStore()
	}
}
