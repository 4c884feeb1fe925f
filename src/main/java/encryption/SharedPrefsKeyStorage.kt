/*
 * Stores per-identifier key metadata in two places at once: the ImLocalStore passed in and an
 * "imsdk_encryption" storage obtained from the client bridge. Every setter writes to both stores.
 * Each getter reads from both and merges the answers, so a value written only to the older store
 * is still found.
 */
package encryption

import com.bytedance.im.core.internal.utils.ImLocalStore
import com.bytedance.im.core.internal.utils.Storage as StateHolder
import im.client.ClientBridge
import password.KeyMetadataStore

internal class SharedPrefsKeyStorage(
    private val spUtils: ImLocalStore,
    private val clientBridge: ClientBridge,
) : KeyMetadataStore {

    companion object

    private val preferences: StateHolder = clientBridge.getStorage("imsdk_encryption")

    override fun setFailedAttempts(identifier: String, count: Int) {
        spUtils.setIdentifierCount(identifier, count)
        preferences.putInt("KEYSTORE_FAILURE_COUNT_$identifier", count)
    }

    override fun getFailedAttempts(identifier: String): Int {
        // Takes the larger of the two counts, e.g. 2 in spUtils and 5 in preferences gives 5, so a
        // failure count is never lost if one store lags.
        return spUtils.getUnreadCount(identifier).coerceAtLeast(preferences.getInt("KEYSTORE_FAILURE_COUNT_$identifier", 0))
    }

    override fun saveKey(userId: String, key: String) {
        spUtils.savePassword(userId, key)
        preferences.putString("user_db_key_$userId", key)
    }

    override fun setLocked(identifier: String, force: Boolean) {
        spUtils.setForceDefaultPassword(identifier, force)
        preferences.putBoolean("encryption_should_force_default_password_$identifier", force)
    }

    override fun isLocked(identifier: String): Boolean {
        // A true preference flag wins immediately; otherwise the answer comes from
        // spUtils.hasPassword for the identifier.
        val v = preferences.getBoolean("encryption_should_force_default_password_$identifier", false)
        return if (v) {
            true
        } else {
            spUtils.hasPassword(identifier)
        }
    }

    override fun getKey(userId: String): String {
        // An empty string counts as absent here, and the value then falls back to spUtils; a null
        // from spUtils becomes "", so callers never see null.
        val v = preferences.getString("user_db_key_$userId", "")
        return if (v.isNotEmpty()) {
            v
        } else {
            val legacyPassword = spUtils.getPasswordFor(userId)
            legacyPassword ?: ""
        }
    }
}
