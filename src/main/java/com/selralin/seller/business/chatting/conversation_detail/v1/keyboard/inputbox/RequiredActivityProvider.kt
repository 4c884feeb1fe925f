/*
 * Supplies the FragmentActivity found for an assem as a non-null value. The lookup runs again on
 * every invoke rather than holding the first result, so no activity reference is kept between
 * calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class RequiredActivityProvider(private val assem: Assem) : Function0<androidx.fragment.app.FragmentActivity> {
    /**
     * Throws IllegalArgumentException when AssemExtensions.b finds no FragmentActivity for this assem.
     */
    fun requireActivity(): androidx.fragment.app.FragmentActivity = requireNotNull(AssemExtensions.findActivity(assem))

    override fun invoke(): androidx.fragment.app.FragmentActivity {
        return requireActivity()
    }
}
