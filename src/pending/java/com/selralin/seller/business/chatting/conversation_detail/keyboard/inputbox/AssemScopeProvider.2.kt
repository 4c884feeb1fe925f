/*
 * Resolves the ability scope of the cell host's Assem lifecycle owner through AbilityScopes; check
 * throws IllegalStateException first if the owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope4.AbilityScopes
import com.bytedance.assem.arch.core.Assem
import cell.CellHost
import app.scope2.VScope

class AssemScopeProvider(
    private val cell: CellHost
): () -> VScope? {
    override fun invoke(): VScope? {
        check(cell.lifecycleOwner is Assem)
        return (cell.lifecycleOwner as? Assem)?.let {
            AbilityScopes.scopeOfAssem(it)
        }
    }
}
