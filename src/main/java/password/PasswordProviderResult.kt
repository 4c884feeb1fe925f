package password

/**
 * Closed set of key outcomes: success with key bytes and a new-key flag, or error or lost with an
 * optional cause. Each case has a fixed name.
 */
sealed interface PasswordProviderResult {
  val name: String

  data class EncryptionKeyError(val exception: Exception? = null) : PasswordProviderResult {
    override val name: String = "PasswordProviderResult_EncryptionKeyError"
  }

  /**
   * Not a data class, so equals compares identity, not key bytes.
   */
  class Success(val encryptionKey: ByteArray, val isNewKey: Boolean) : PasswordProviderResult {
    override val name: String = "PasswordProviderResult_Success"
  }

  data class EncryptionKeyLost(val exception: Exception? = null) : PasswordProviderResult {
    override val name: String = "PasswordProviderResult_EncryptionKeyLost"
  }
}
