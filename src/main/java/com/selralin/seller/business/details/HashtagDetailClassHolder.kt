/*
 * Wraps a fixed HashtagDetailViewModel class and returns that same class each time it is invoked.
 */
package com.selralin.seller.business.details

import kotlin.reflect.KClass

class HashtagDetailClassHolder(
    private val viewModelClass: KClass<HashtagDetailViewModel>,
) : () -> KClass<HashtagDetailViewModel> {
    override fun invoke(): KClass<HashtagDetailViewModel> = viewModelClass
}
