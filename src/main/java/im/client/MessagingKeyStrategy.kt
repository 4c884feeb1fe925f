/*
 * Derives each key from the identifier rather than storing it, so create returns the same bytes as
 * fetch and remove has nothing to delete.
 */
package im.client

import password.PasswordProvider
import password.PasswordProviderResult

class MessagingKeyStrategy : PasswordProvider {
    override fun fetch(identifier: String): PasswordProviderResult {
        // For example, identifier "abc" gives "imsdk_abcmessaging", as its UTF-8 bytes.
        val key = "imsdk_" + identifier + "messaging"
        return PasswordProviderResult.Success(key.encodeToByteArray(), false)
    }

    override fun remove(identifier: String) {
    }

    override fun create(identifier: String): PasswordProviderResult {
        return fetch(identifier)
    }
}
