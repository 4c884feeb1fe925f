/*
 * Returns the AES key stored under an alias in the Android keystore, generating it there on the
 * first request.
 */
package password

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class AndroidKeyStoreProvider : SecretKeyProvider {
  @RequiresApi(Build.VERSION_CODES.M)
  override fun getOrCreateKey(keyAlias: String): SecretKey? {
    // The keystore must be loaded before it can be queried. The Android keystore takes no input
    // stream, hence null.
    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    // An existing alias is reused, so data encrypted earlier can still be decrypted with the same
    // key.
    if (keyStore.containsAlias(keyAlias)) {
      return keyStore.getKey(keyAlias, null) as SecretKey
    }

    val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

    // GCM with randomized encryption means each encryption must use a fresh IV, which is needed
    // again for decryption.
    val keySpec =
      KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setRandomizedEncryptionRequired(true)
        .build()

    keyGenerator.init(keySpec)
    return keyGenerator.generateKey()
  }

  companion object
}
