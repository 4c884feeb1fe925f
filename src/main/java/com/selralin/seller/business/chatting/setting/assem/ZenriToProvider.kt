package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as b_2

/**
 * Reads the state through the assem's d() holder on each call.
 */
class ZenriToProvider(private val assem: Assem) : () -> b_2 {
	override fun invoke(): b_2 {
		return assem.supervisor.dataStore()
	}
}
