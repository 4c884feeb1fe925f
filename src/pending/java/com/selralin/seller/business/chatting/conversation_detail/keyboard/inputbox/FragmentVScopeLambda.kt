/*
 * Returns a fragment-level VScope made by ScopeFactory.ofFragment. The fragment is found from the
 * cell's lifecycle owner, and the lookup is repeated on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope2.ScopeFactory
import app.scope2.VScope

import assem.ui.ActivityFinder

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class FragmentVScopeLambda(
    private val cell: CellHost,
) : Lambda<VScope>(0), Function0<VScope> {

    override fun invoke(): VScope {
        return ActivityFinder.findFragment(cell.lifecycleOwner()).let(ScopeFactory::ofFragment)
    }


}
