/*
 * Returns the ViewModelStore of the fragment ActivityFinder finds from the host's owner, so
 * ViewModels stored through it live as long as that fragment.
 */
package com.selralin.seller.business.chatting.setting.reply

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentViewModelStoreProvider(private val host: CellHost) :
    kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
        
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.getOwner()).viewModelStore
    }
}
