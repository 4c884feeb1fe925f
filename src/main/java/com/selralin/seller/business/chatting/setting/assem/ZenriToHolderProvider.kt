/*
 * Returns the service store of the given Assem's supervisor as an AssemComponentProvider, fetched
 * at each call.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider

class ZenriToHolderProvider(private val assem: Assem) : () -> AssemComponentProvider {
	override fun invoke(): AssemComponentProvider {
		return assem.supervisor.serviceStore()
	}
}
