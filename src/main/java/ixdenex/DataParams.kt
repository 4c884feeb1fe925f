/*
 * Holds one optional result value and flattens it into a map under "data", leaving the map empty
 * when the value is null.
 */
package ixdenex

import dalnelio.result.ResultCreator

class DataParams : ResultCreator() {

    var data: Any? = null

    companion object {
        fun toMap(data: DataParams): Map<String, Any> {
            val map = mutableMapOf<String, Any>()
            data.data?.let {
                map["data"] = it
            }
            return map
        }
    }

    override fun provideResultList(): List<String> = listOf(
        "data"
    )
}
