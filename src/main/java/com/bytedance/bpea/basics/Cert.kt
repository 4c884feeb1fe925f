package com.bytedance.bpea.basics

/**
 * The certificate that a privacy-sensitive call carries: the token that names the call's purpose,
 * and the kind of certificate it is.
 */
interface Cert {
    fun certToken(): String?

    fun certType(): String?
}
