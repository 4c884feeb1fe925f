/*
 * Returns the ViewModelStore of the fragment found from the cell's lifecycle owner. The fragment
 * lookup is repeated on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore

import assem.ui.ActivityFinder

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class FragmentViewModelStoreLambda(
    private val cell: CellHost,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(cell.lifecycleOwner()).viewModelStore
    }


}
