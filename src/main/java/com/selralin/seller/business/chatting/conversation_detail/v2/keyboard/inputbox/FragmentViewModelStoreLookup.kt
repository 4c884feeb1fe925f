/*
 * Returns the ViewModelStore of the Fragment owning a list cell, found directly or via
 * findFragment on an Assem host.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * 根据 Cell 获取 ViewModelStore
 */
internal class FragmentViewModelStoreLookup(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Only findFragment can yield null here, which reaches the second error; unsupported host
        // types fail earlier with the first.
        return when (cell.getHostOwner()) {
            is Fragment -> cell.getHostOwner() as Fragment
            is com.bytedance.assem.arch.core.Assem -> com.bytedance.assem.arch.extensions.AssemExtensions.findFragment(cell.getHostOwner() as com.bytedance.assem.arch.core.Assem)
            else -> error("can not find fragment.")
        }?.viewModelStore ?: error("can not get viewModelStore due to null fragment.")
    }
}
