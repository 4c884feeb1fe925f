/*
 * Holds page-info data with an optional key and returns key, data and a type as one triple, using
 * the data's runtime class when no type is stored.
 */
package com.bytedance.assem.arch.core

import assem.viewmodel.ResultState3 as TriResult
import kotlin.reflect.KClass
import assem.viewmodel.PageInfo2

class AssemDataHolder<T : PageInfo2> {

    lateinit var data: T
    var key: String? = null
    private var dataType: KClass<out T>? = null

    fun toIdentifier(): TriResult<String?, T, KClass<out T>> {
        return TriResult(key, data, dataType ?: data::class)
    }
}
