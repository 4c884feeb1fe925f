/*
 * Provides two crypto helpers that share no state. One decrypts AES/CBC data using a key and IV
 * taken as UTF-8 bytes from the bridge handler's crypto settings. The other checks a SHA256withRSA
 * signature against a PEM public key, and each call builds its own cipher or signature object.
 */
package app.altedex

import android.annotation.SuppressLint
import android.util.Base64
import bridge.handler.BridgeHandler
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SignatureVerifier {
    @SuppressLint("[ByDesign7.3]WeakEncryptionModes", "[ByDesign7.1]HardCodedKey")
    fun decrypt(encryptedData: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        // For AES, the key's UTF-8 byte length must be 16, 24 or 32 and the IV's must be 16, or
        // cipher init throws.
        val keySpec = SecretKeySpec(
            BridgeHandler.settings.cryptoConfig.key.toByteArray(Charset.forName("UTF-8")),
            "AES"
        )
        val ivSpec = IvParameterSpec(
            BridgeHandler.settings.cryptoConfig.iv.toByteArray(Charset.forName("UTF-8"))
        )
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(encryptedData)
    }

    fun verifySignature(publicKeyPem: String, info: String, signatureHex: String): Boolean {
        // Strips the PEM header, footer and all whitespace so only the Base64 body remains, then
        // decodes it as an X.509 encoded key.
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(
            X509EncodedKeySpec(
                Base64.decode(
                    publicKeyPem.replace(
                        "-----BEGIN PUBLIC KEY-----", ""
                    ).replace(
                        "-----END PUBLIC KEY-----", ""
                    ).replace("\\s+".toRegex(), ""), Base64.DEFAULT
                )
            )
        )
        // The signature argument is decoded as Base64. Malformed input throws instead of returning
        // false.
        return Signature.getInstance("SHA256withRSA").apply {
            initVerify(publicKey)
            update(info.toByteArray(Charset.forName("UTF-8")))
        }.verify(Base64.decode(signatureHex, Base64.DEFAULT))
    }
}
