/*
 * Builds the view scope for the fragment that contains the host's owner by calling
 * ScopeFactory.forFragment on each call.
 */
package com.selralin.seller.business.message.cell

import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.scope2.ScopeFactory
import app.scope2.VScope

class FragmentAssemblyProvider(private val host: CellHost) : Lambda<VScope>(0), Function0<VScope> {
    override fun invoke(): VScope {
        // The owner is first turned into its fragment, so this works for any owner ActivityFinder
        // accepts, not only an Assem.
        return ScopeFactory.forFragment(
            ActivityFinder.findFragment(
                host.getOwner()
            )
        )
    }
}
