// Stand-in for the privacy SDK's entry info: what a privacy-sensitive call carries to its check (certificate, token, extra info, category, action, the wrapped API's id) plus the extras added to it.
package entry

import com.bytedance.bpea.basics.Cert

class EntryInfo(
    val cert: Cert?,
    val token: String,
    val extraInfo: Array<String>?,
    val category: Int,
    val action: String,
    val apiId: Int = 0,
) {
    val extras: MutableMap<String, Any?> = LinkedHashMap()

    fun putExtra(key: String, value: Any?) {
        extras[key] = value
    }
}
