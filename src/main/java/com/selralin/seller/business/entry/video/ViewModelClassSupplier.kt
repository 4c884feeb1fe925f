/*
 * Supplies the fixed VideoTabViewModel KClass passed to its constructor whenever it is invoked.
 */
package com.selralin.seller.business.entry.video

import kotlin.reflect.KClass

class ViewModelClassSupplier(private val viewModelClass: KClass<VideoTabViewModel>) : () -> KClass<VideoTabViewModel> {
    override fun invoke(): KClass<VideoTabViewModel> = viewModelClass
}
