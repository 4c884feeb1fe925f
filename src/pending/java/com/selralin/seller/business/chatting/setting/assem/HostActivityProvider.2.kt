/*
 * Resolves the FragmentActivity hosting the given Assem on each call, throwing
 * IllegalArgumentException when findActivity returns null.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class HostActivityProvider(private val assem: Assem) : () -> FragmentActivity {
	override fun invoke(): FragmentActivity {
		return AssemExtensions.findActivity(assem) ?: throw IllegalArgumentException("Required value was null.")
	}
}
