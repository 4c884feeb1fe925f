/*
 * Holds one HashtagDetailViewModel class reference and returns it unchanged on every invocation.
 */
package com.selralin.seller.business.details

import kotlin.reflect.KClass

class HashtagDetailClassProvider(
    private val viewModelClass: KClass<HashtagDetailViewModel>,
) : () -> KClass<HashtagDetailViewModel> {
    override fun invoke(): KClass<HashtagDetailViewModel> = viewModelClass
}
