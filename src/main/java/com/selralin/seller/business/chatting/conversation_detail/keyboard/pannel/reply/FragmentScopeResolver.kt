/*
 * Builds a scope for the fragment located from the cell's lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

/**
 * Resolves the scope tied to the host fragment.
 */
class FragmentScopeResolver(
    private val cell: CellHost,
) : Function0<VScope> {
    /**
     * Both the fragment lookup and ScopeFactory.forFragment run again on every invocation; nothing
     * is kept between calls.
     */
    override fun invoke(): VScope = ScopeFactory.forFragment(
        ActivityFinder.findFragment(cell.lifecycleOwner)
    )
}
