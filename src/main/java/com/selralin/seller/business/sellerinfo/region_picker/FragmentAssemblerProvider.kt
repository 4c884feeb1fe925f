/*
 * Looks up the assembler component of the fragment found from the host's owner; returns null when
 * that fragment has no activity, because Assembler.of needs the activity.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.findFragment

internal class FragmentAssemblerProvider(private val host: CellHost) :
    Function0<AssemblerComponent?> by {host.owner.findFragment().let { fragment ->
        fragment.activity?.let { activity ->
            Assembler.of(activity).componentOf(fragment)
        }
    }}
