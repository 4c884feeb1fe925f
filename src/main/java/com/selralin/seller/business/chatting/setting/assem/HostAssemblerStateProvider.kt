/*
 * Supplies, on each invocation, the AssemblerComponent that the Assembler holds for the activity
 * hosting the given Assem, throwing IllegalArgumentException when no host activity is found at
 * call time.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions

class HostAssemblerStateProvider(private val assem: Assem) : () -> AssemblerComponent {
	override fun invoke(): AssemblerComponent {
		val fragmentActivity: FragmentActivity = AssemExtensions.findActivity(assem) ?: throw IllegalArgumentException("Required value was null.")
		return Assembler.of(fragmentActivity).componentOf(fragmentActivity)
	}
}
