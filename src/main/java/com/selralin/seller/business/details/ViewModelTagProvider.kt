/*
 * Returns assem_ plus a class's JVM name, for example
 * assem_com.selralin.seller.business.details.SongDetailViewModel.
 */
package com.selralin.seller.business.details

import kotlin.reflect.KClass

class ViewModelTagProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + viewModelClass.java.name
    }
}
