/*
 * Invokes the defaultArgsFactory of the holder AssemVMLazyFactory gives for the lazy, returning
 * null when that factory is null.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import com.bytedance.assem.arch.viewModel.StateStore
import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

internal class HolderScopeProvider(private val holder: Lazy<*>) :
    Function0<VScope?> by { AssemVMLazyFactory.getHolder(holder).defaultArgsFactory?.invoke() }
