/*
 * Holds a list of keys as a call result and turns it into a map under "keys".
 */
package ixdenex

import dalnelio.result.ResultCreator

class KeysParams : ResultCreator() {

    var keys: List<String>? = null

    companion object {
        fun toMap(data: KeysParams): Map<String, Any>? {
            // Null keys produce a null map, not an empty one.
            if (data.keys == null) return null
            val map = mutableMapOf<String, Any>()
            data.keys?.let {
                map["keys"] = it
            }
            return map
        }
    }

    override fun provideResultList(): List<String> = listOf(
        "keys"
    )
}
