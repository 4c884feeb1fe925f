/*
 * Fetches the holder AssemVMLazyFactory gives for the wrapped lazy and invokes its childFactory,
 * yielding null when that factory is null.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.viewModel.StateStore
import assem.owner.AssemVMLazyFactory

internal class HolderAssemblerFactoryProvider(private val holder: Lazy<*>) :
    Function0<AssemComponentProvider?> by { AssemVMLazyFactory.getHolder(holder).childFactory?.invoke() }
