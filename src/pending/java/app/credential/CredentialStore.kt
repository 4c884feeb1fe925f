/*
 * Loads and clears a credential kept in the given key-value storage by delegating to Credential.
 */
package app.credential

import storage.KeyValueStorage

class CredentialStore(
    private val storage: KeyValueStorage,
) {
    fun getCredential(): Credential? {
        return Credential.load(storage)
    }

    fun clear() {
        Credential.clear(storage)
    }

    fun hasCredential(): Boolean {
        val credential = getCredential()
        // A stored credential that fails isValid counts as absent.
        return credential != null && credential.isValid()
    }

    companion object
}
