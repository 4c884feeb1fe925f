/*
 * Builds a view model key by prefixing assem_ to the name that ClassNameResolver.resolve returns
 * for the given class.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class LoginViewModelKeyProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(viewModelClass).name}"
    }
}
