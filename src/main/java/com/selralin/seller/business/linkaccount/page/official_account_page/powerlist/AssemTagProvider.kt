/*
 * Builds a tag on each call by prefixing "assem_" to the name of the Java class that
 * ClassNameResolver gives for the stored KClass.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import kotlin.reflect.KClass
import reflection.ClassNameResolver

/**
 * 生成 ViewModel 的 tag.
 *
 */
class AssemTagProvider(
    private val kClass: KClass<*>
) : () -> String {

    override fun invoke(): String {
        val suffix = ClassNameResolver.toJavaClass(kClass).name
        return "assem_$suffix"
    }
}
