/*
 * Returns, on every call, the same SongsTabViewModel KClass it was built with.
 */
package com.selralin.seller.business.entry

import kotlin.reflect.KClass

public class CellKClassProvider(private val kClass: KClass<SongsTabViewModel>) : () -> KClass<SongsTabViewModel> {
    override fun invoke(): KClass<SongsTabViewModel> {
        return kClass
    }
}
