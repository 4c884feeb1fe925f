/*
 * Gives the cell host's lifecycle owner to callers, and requires that owner to be an Assem.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assem

import cell.CellHost

class AssemOwnerResolver(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // If the owner is not an Assem, check throws IllegalStateException.
        check(host.lifecycleOwner() is Assem)
        return host.lifecycleOwner() as Assem
    }
}
