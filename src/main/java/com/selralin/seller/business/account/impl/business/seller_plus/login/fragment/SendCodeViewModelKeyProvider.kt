/*
 * Produces the key assem_ plus the resolved name of the stored view model class, computed again on
 * each call.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class SendCodeViewModelKeyProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(viewModelClass).name}"
    }
}
