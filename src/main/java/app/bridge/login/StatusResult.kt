/*
 * Bridge result with a single status string; toMap gives a one-entry map under "status", or null
 * when status is unset, so it never returns an empty map.
 */
package app.bridge.login

import dalnelio.result.ResultCreator

class StatusResult : ResultCreator() {

    companion object {
        fun toMap(data: StatusResult): Map<String, Any>? {
            if (data.status == null) {
                return null
            }
            val result = mutableMapOf<String, Any>()
            data.status?.let {
                result["status"] = it
            }
            return result
        }
    }

    var status: String? = null

    override fun provideResultKeys(): List<String> {
        return listOf("status")
    }
}
