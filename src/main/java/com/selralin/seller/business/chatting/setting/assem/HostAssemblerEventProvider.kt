package com.selralin.seller.business.chatting.setting.assem

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2
import com.bytedance.assem.arch.extensions.AssemExtensions as a_2

/**
 * Same activity lookup as the state provider, but returns the c() result of the activity's
 * Assembler; throws when there is no activity.
 */
class HostAssemblerEventProvider(private val assem: Assem) : () -> c_2 {
	override fun invoke(): c_2 {
		val fragmentActivity: FragmentActivity = a_2.findActivity(assem) ?: throw IllegalArgumentException("Required value was null.")
		return Assembler.of(fragmentActivity).providerOf(fragmentActivity)
	}
}
