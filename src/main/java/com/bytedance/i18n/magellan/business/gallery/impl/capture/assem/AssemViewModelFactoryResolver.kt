/*
 * Supplies the default ViewModelProvider.Factory of the cell host's owner, which must be an Assem
 * or check throws IllegalStateException.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import androidx.lifecycle.ViewModelProvider

import com.bytedance.assem.arch.core.Assem

import cell.CellHost

class AssemViewModelFactoryResolver(private val host: CellHost) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
