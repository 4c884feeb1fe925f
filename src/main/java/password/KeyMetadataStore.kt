package password

/**
 * Stores per-identifier failed-attempt counts and lock flags, and a stored key string per user.
 */
interface KeyMetadataStore {
  fun setFailedAttempts(identifier: String, count: Int)

  fun getFailedAttempts(identifier: String): Int

  fun saveKey(userId: String, key: String)

  fun setLocked(identifier: String, force: Boolean)

  fun isLocked(identifier: String): Boolean

  fun getKey(userId: String): String
}
