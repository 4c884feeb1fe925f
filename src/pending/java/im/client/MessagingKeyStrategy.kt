package im.client

import password.PasswordProvider
import password.PasswordProviderResult

class MessagingKeyStrategy : PasswordProvider {
    override fun fetch(identifier: String): PasswordProviderResult {
        // For example, identifier "abc" gives "imsdk_abcmessaging" before u() is applied.
        val key = "imsdk_" + identifier + "messaging"
        return PasswordProviderResult.Success(key.u(), false)
    }

    override fun remove(identifier: String) {
    }

    /**
     * The key depends only on the identifier, so create gives the same result as fetch.
     */
    override fun create(identifier: String): PasswordProviderResult {
        return fetch(identifier)
    }
}
