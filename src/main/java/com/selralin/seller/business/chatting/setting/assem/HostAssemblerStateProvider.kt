package com.selralin.seller.business.chatting.setting.assem

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as b_2
import com.bytedance.assem.arch.extensions.AssemExtensions as a_2

/**
 * The Assembler is found from the host activity, not from the assem itself; throws
 * IllegalArgumentException when no FragmentActivity is found.
 */
class HostAssemblerStateProvider(private val assem: Assem) : () -> b_2 {
	override fun invoke(): b_2 {
		val fragmentActivity: FragmentActivity = a_2.findActivity(assem) ?: throw IllegalArgumentException("Required value was null.")
		return Assembler.of(fragmentActivity).componentOf(fragmentActivity)
	}
}
