/*
 * Bridge result carrying a login status string and an optional alreadyLoggedIn flag; toMap builds
 * the caller's map, returning null when status is unset and leaving out alreadyLoggedIn when it is
 * null.
 */
package app.bridge.login

import dalnelio.result.ResultCreator

class LoginStatusResult : ResultCreator() {
    companion object {
        fun toMap(params: LoginStatusResult): Map<String, Any?>? {
            if (params.status == null) {
                return null
            }
            val result = mutableMapOf<String, Any?>()
            params.status?.let {
                result["status"] = it
            }
            params.alreadyLoggedIn?.let {
                result["alreadyLoggedIn"] = it
            }
            return result
        }
    }

    var status: String? = null
    var alreadyLoggedIn: Boolean? = null

    override fun provideResultKeys(): List<String> = listOf("status", "alreadyLoggedIn")
}
