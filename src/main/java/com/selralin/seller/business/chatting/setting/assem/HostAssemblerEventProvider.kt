/*
 * Supplies, on each invocation, the AssemComponentProvider that the Assembler exposes for the
 * activity hosting the given Assem, throwing IllegalArgumentException when no host activity is
 * found at call time.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.extensions.AssemExtensions

class HostAssemblerEventProvider(private val assem: Assem) : () -> AssemComponentProvider {
	override fun invoke(): AssemComponentProvider {
		val fragmentActivity: FragmentActivity = AssemExtensions.findActivity(assem) ?: throw IllegalArgumentException("Required value was null.")
		return Assembler.of(fragmentActivity).providerOf(fragmentActivity)
	}
}
