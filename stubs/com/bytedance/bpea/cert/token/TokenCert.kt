// Stand-in for the privacy SDK's token cert: a cert that carries only the token naming the call's purpose.
package com.bytedance.bpea.cert.token

import com.bytedance.bpea.basics.Cert

class TokenCert private constructor(private val token: String) : Cert {
    override fun certToken(): String = token

    override fun certType(): String = "token"

    companion object {
        @JvmStatic
        fun with(token: String): TokenCert = TokenCert(token)
    }
}
