/*
 * Fetches the holder AssemVMLazyFactory gives for the wrapped lazy and invokes its rootFactory,
 * yielding null when that factory is null.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.viewModel.StateStore
import assem.owner.AssemVMLazyFactory

internal class HolderAssemblerProvider(private val holder: Lazy<*>) :
    Function0<AssemblerComponent?> by { AssemVMLazyFactory.getHolder(holder).rootFactory?.invoke() }
