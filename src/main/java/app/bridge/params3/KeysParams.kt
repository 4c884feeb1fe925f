/*
 * Builds a KeysParams from bridge input by reading its "keys" array. parse returns null only when
 * that array is absent. Otherwise it sets keys to the items that qualify, which may be an empty
 * list.
 */
package app.bridge.params3

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.getArray
import dalnelio.getString

class KeysParams : XBaseParamModel() {
  override fun provideParamList() = listOf("keys")

  class KeyItem(
    val key: String,
    val type: String,
  ) {
    var biz: String = ""
  }


  /** must **/
  lateinit var keys: List<KeyItem>

    companion object Companion {
        fun parse(params: IxdeNex): KeysParams? {
            val ka = params.getArray("keys") ?: return null
            val res = KeysParams()
            val keys = mutableListOf<KeyItem>()
            // Entries that are not maps are skipped. An item is kept only when both key and type
            // are non-empty, and kept items stay in array order; biz is copied whatever its value.
            for (i in 0 until ka.size()) {
                val ia = ka.getMap(i) ?: continue
                val key = ia.getString("key")
                val type = ia.getString("type")
                val biz = ia.getString("biz")
                if (key.isNotEmpty() && type.isNotEmpty()) {
                    keys.add(KeyItem(key, type).apply {
                        this.biz = biz
                    })
                }
            }
            res.keys = keys
            return res
        }
    }
}
