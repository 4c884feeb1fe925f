/*
 * Builds a name by prefixing assem_ to the name ClassNameResolver resolves for the given class.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.reflect.KClass
import reflection.ClassNameResolver

internal class AssemNameProvider(private val kClass: KClass<*>) :
    Function0<String> by {"assem_${ClassNameResolver.resolve(kClass).name}"}
