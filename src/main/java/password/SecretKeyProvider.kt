package password

import javax.crypto.SecretKey

/**
 * Supplies a SecretKey for an alias; the result may be null.
 */
interface SecretKeyProvider {
  fun getOrCreateKey(keyAlias: String): SecretKey?
}
