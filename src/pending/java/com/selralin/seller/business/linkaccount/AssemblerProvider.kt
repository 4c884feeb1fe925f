package com.selralin.seller.business.linkaccount

/**
 * Provides the assembler entry for the fragment, resolved through its activity
 */
class AssemblerProvider(private val fragment: androidx.fragment.app.Fragment) : () -> com.bytedance.assem.arch.core.AssemblerEntry {
    override fun invoke(): com.bytedance.assem.arch.core.AssemblerEntry {
        // Calls requireActivity, so this throws if the fragment is not yet attached to an
        // activity.
        return com.bytedance.assem.arch.core.Assembler.from(fragment.requireActivity()).entryFor(fragment)
    }
}
