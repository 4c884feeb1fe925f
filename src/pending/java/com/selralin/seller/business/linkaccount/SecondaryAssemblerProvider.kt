package com.selralin.seller.business.linkaccount

/**
 * Provides the secondary assembler entry for the fragment, resolved through its activity
 */
class SecondaryAssemblerProvider(private val fragment: androidx.fragment.app.Fragment) : () -> com.bytedance.assem.arch.core.SecondaryAssemblerEntry {
    override fun invoke(): com.bytedance.assem.arch.core.SecondaryAssemblerEntry {
        // Like the primary entry, it requires an attached activity and throws when the fragment is
        // detached.
        return com.bytedance.assem.arch.core.Assembler.from(fragment.requireActivity()).secondaryEntryFor(fragment)
    }
}
