/*
 * Returns, on every call, the SongsTabViewModel KClass passed in at construction.
 */
package com.selralin.seller.business.entry

import kotlin.reflect.KClass

public class ViewModelKClassProvider(private val kClass: KClass<SongsTabViewModel>) : () -> KClass<SongsTabViewModel> {
    override fun invoke(): KClass<SongsTabViewModel> {
        return kClass
    }
}
