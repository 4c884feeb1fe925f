/*
 * Resolves the assembler component of the activity found from the host's context; each call looks
 * the activity up again and asks Assembler for it.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import assem.ui.findActivity
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class AssemblerProvider(private val host: CellHost) : () -> AssemblerComponent {
  override fun invoke(): AssemblerComponent {
    return host.context.findActivity().let { activity ->
      Assembler.of(activity)
        .componentOf(activity)
    }
  }
}
