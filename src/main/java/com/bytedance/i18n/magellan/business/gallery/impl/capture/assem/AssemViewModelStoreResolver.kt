/*
 * Supplies the ViewModelStore owned by the cell host's Assem owner; any other owner type fails the
 * check.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem

import cell.CellHost

class AssemViewModelStoreResolver(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as Assem).viewModelStore
    }
}
