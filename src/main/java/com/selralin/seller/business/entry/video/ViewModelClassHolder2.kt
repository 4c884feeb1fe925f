/*
 * Returns the VideoTabViewModel class it was constructed with, unchanged, each time it is invoked.
 */
package com.selralin.seller.business.entry.video

import kotlin.reflect.KClass

class ViewModelClassHolder2(private val viewModelClass: KClass<VideoTabViewModel>) : () -> KClass<VideoTabViewModel> {
    override fun invoke(): KClass<VideoTabViewModel> = viewModelClass
}
