/*
 * Gives the ViewModelStore of the host's owner, which check requires to be an Assem, and throws
 * IllegalStateException otherwise.
 */
package com.selralin.seller.business.entry.video

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class ViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(host.owner is Assem)
        return (host.owner as Assem).viewModelStore
    }
}
