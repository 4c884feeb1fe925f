/*
 * Supplies a per-identifier password as bytes, backed by a platform secret key. On first use,
 * fetch generates a random 16-character password and encrypts it with AES-GCM under a secret key
 * looked up by alias. It then saves the IV and ciphertext through keyStorage as codec text. Every
 * call, including the first, reads that record back and decrypts it. Failures are retried, counted
 * per identifier, and once the count passes a configured maximum the identifier is locked. Locked
 * identifiers, and codecs that report no support, are served by the default provider instead. All
 * key resolution runs under a lock on this instance.
 */
package encryption

import android.os.SystemClock
import im.client.ClientContext
import password.AndroidKeyStoreProvider
import password.ByteCodec
import password.KeyMetadataStore
import password.PasswordProvider
import password.PasswordProviderResult
import password.SecretKeyProvider
import startup.metrics.EventLogger
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal class EncryptionKeyProvider(
    private val defaultEncryptionPasswordProvider: PasswordProvider,
    private val keyStorage: KeyMetadataStore,
    private val clientContext: ClientContext,
    private val secretKeyProvider: SecretKeyProvider = AndroidKeyStoreProvider(),
    private val passwordProviderHelper: ByteCodec = Base64Codec,
) : PasswordProvider {
    companion object {
        private const val DEFAULT_PASSWORD_LENGTH = 16
        private const val GCM_TAG_LENGTH = 128
        /**
         * Filled with the identifier by String.format, so each identifier gets its own secret key
         * alias.
         */
        private const val KEY_ALIAS_TEMPLATE = "im_sdk_tiktok_%s_messaging"
        /**
         * 62 characters; a 16-character password drawn from them gives 62^16 possibilities.
         */
        private const val CHARS_FOR_KEY = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }

    private fun generateRandomString(length: Int): String {
        val random = SecureRandom()
        return (1..length)
            .map { CHARS_FOR_KEY[random.nextInt(CHARS_FOR_KEY.length)] }
            .joinToString("")
    }

    private fun createCipher(): Cipher {
        return Cipher.getInstance("AES/GCM/NoPadding")
    }

    private fun logResult(result: PasswordProviderResult, startTime: Long) {
        val logger = EventLogger.create(clientContext).event("imsdk_encryption_key_provider_result")
            .param("duration", SystemClock.uptimeMillis() - startTime)
            .param("result", result.name)
        if (result is PasswordProviderResult.Success) {
            logger.param("is_new", result.isNewKey)
        }
        if (result is PasswordProviderResult.EncryptionKeyError) {
            logger.param("error_msg", result.exception?.message)
            logger.param("error_stack", clientContext.storage.reportHandler.stackTraceOf(result.exception))
        }
        if (result is PasswordProviderResult.EncryptionKeyLost) {
            logger.param("error_msg", result.exception?.message)
            logger.param("error_stack", clientContext.storage.reportHandler.stackTraceOf(result.exception))
        }
        logger.report()
    }

    /**
     * Called with retryCount 0. A thrown exception triggers a recursive retry, and re-entering
     * synchronized(this) on the same thread is allowed.
     */
    private fun resolveKey(identifier: String, retryCount: Int, shouldHaveExistingKey: Boolean): PasswordProviderResult = synchronized(this) {
        if (!passwordProviderHelper.isSupported()) {
            // Fallback paths report a duration of -1 directly, so logResult is not used for them.
            // The default provider's result still goes through failure counting in
            // resolveKeyWithMetrics.
            EventLogger.create(clientContext).event("imsdk_encryption_key_provider_result")
                .param("duration", -1)
                .param("result", "keystore_not_available")
                .report()
            return defaultEncryptionPasswordProvider.fetch(identifier)
        }
        if (keyStorage.isLocked(identifier)) {
            EventLogger.create(clientContext).event("imsdk_encryption_key_provider_result")
                .param("duration", -1)
                .param("result", "force_default_provider")
                .report()
            return defaultEncryptionPasswordProvider.fetch(identifier)
        }
        try {
            val alias = String.format(KEY_ALIAS_TEMPLATE, identifier)
            val secretKey = secretKeyProvider.getOrCreateKey(alias)
            if (secretKey == null) {
                val ex = Exception("Secret key is null")
                // A stored record with no secret key to decrypt it is reported as lost. With
                // nothing stored yet, it is reported as a plain error.
                return if (keyStorage.getKey(identifier).isNotEmpty()) PasswordProviderResult.EncryptionKeyLost(ex) else PasswordProviderResult.EncryptionKeyError(ex)
            }
            val previouslyPresent = keyStorage.getKey(identifier).isNotEmpty()
            if (!previouslyPresent) {
                // create passes true here, so it never generates a password and gets
                // EncryptionKeyLost when none is stored.
                if (useExistingKeyRequired(shouldHaveExistingKey)) {
                    return PasswordProviderResult.EncryptionKeyLost(IllegalStateException("No key found for key retrieval"))
                }
                val password = generateRandomString(DEFAULT_PASSWORD_LENGTH)
                val cipher = createCipher()
                // No IV is supplied, so the cipher picks one; it is read back from cipher.iv for
                // storage.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                val ciphertext = cipher.doFinal(password.toByteArray())
                val iv = cipher.iv
                // Stored layout: IV length, IV, ciphertext.
                val byteBuffer = ByteBuffer.allocate(4 + iv.size + ciphertext.size)
                // For example, a 12-byte IV and a 16-byte password give 32 bytes of ciphertext (16
                // plus the 128-bit tag), so the buffer is 4 + 12 + 32 = 48 bytes.
                byteBuffer.putInt(iv.size)
                byteBuffer.put(iv)
                byteBuffer.put(ciphertext)
                val encodedKey = passwordProviderHelper.decode(byteBuffer.array())
                keyStorage.saveKey(identifier, encodedKey)
            }
            // The record is re-read even right after saving, so new and existing keys both pass
            // through the same decrypt path.
            val encodedKey = keyStorage.getKey(identifier)
            if (encodedKey.isEmpty()) {
                return PasswordProviderResult.EncryptionKeyError()
            }
            val encryptedData = passwordProviderHelper.encode(encodedKey)
            val buffer = ByteBuffer.wrap(encryptedData)
            // ByteBuffer defaults to big-endian on both sides, so this reads back exactly what
            // putInt wrote.
            val ivLength = buffer.int
            val iv = ByteArray(ivLength)
            buffer.get(iv)
            val cipherTextSize = buffer.remaining()
            val cipherText = ByteArray(cipherTextSize)
            buffer.get(cipherText)
            val cipher = createCipher()
            // A wrong secret key or an altered record makes doFinal throw an exception, which the
            // catch below handles.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_LENGTH, iv))
            val plaintext = cipher.doFinal(cipherText)
            return PasswordProviderResult.Success(plaintext, !previouslyPresent)
        } catch (ex: Exception) {
            // Attempts run with retryCount 0, 1 and 2, so the third failure is returned; for
            // example, failures at 0 and 1 recurse and the failure at 2 returns.
            if (retryCount > 1) {
                return if (keyStorage.getKey(identifier).isNotEmpty()) PasswordProviderResult.EncryptionKeyLost(ex) else PasswordProviderResult.EncryptionKeyError(ex)
            } else {
                return resolveKey(identifier, retryCount + 1, shouldHaveExistingKey)
            }
        }
    }

    private fun useExistingKeyRequired(shouldHaveExistingKey: Boolean): Boolean = shouldHaveExistingKey

    private fun resolveKeyWithMetrics(identifier: String, shouldHaveExistingKey: Boolean): PasswordProviderResult {
        val startTime = SystemClock.uptimeMillis()
        val result = resolveKey(identifier, 0, shouldHaveExistingKey)
        when (result) {
            is PasswordProviderResult.EncryptionKeyError, is PasswordProviderResult.EncryptionKeyLost -> {
                // The count is compared before it is incremented. With a maximum of 3, the fifth
                // consecutive failure sees 4 > 3 and locks the identifier, and later calls then go
                // to the default provider.
                var failedAttempts = keyStorage.getFailedAttempts(identifier)
                if (failedAttempts > clientContext.options.encryption.config().getMaxKeystoreFailureCount()) {
                    keyStorage.setLocked(identifier, true)
                }
                failedAttempts += 1
                keyStorage.setFailedAttempts(identifier, failedAttempts)
            }
            is PasswordProviderResult.Success -> {
                // Any success resets the count, so only consecutive failures lead to locking.
                keyStorage.setFailedAttempts(identifier, 0)
            }
        }
        logResult(result, startTime)
        return result
    }

    override fun fetch(identifier: String): PasswordProviderResult {
        return resolveKeyWithMetrics(identifier, false)
    }

    override fun remove(identifier: String) {
        // Clears only the stored record; the secret key under the alias is untouched, and the next
        // fetch generates a new password.
        keyStorage.saveKey(identifier, "")
    }

    override fun create(identifier: String): PasswordProviderResult {
        return when (val key = resolveKeyWithMetrics(identifier, true)) {
            is PasswordProviderResult.EncryptionKeyError, is PasswordProviderResult.EncryptionKeyLost -> key
            is PasswordProviderResult.Success -> if (key.isNewKey) {
                PasswordProviderResult.EncryptionKeyLost()
            } else {
                key
            }
        }
    }
}
