/*
 * Returns the data store of the given Assem's supervisor as an AssemblerComponent, fetched at each
 * call.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent

class ZenriToProvider(private val assem: Assem) : () -> AssemblerComponent {
	override fun invoke(): AssemblerComponent {
		return assem.supervisor.dataStore()
	}
}
