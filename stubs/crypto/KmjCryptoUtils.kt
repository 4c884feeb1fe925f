// Stand-in for the contact-field encryptor (its key belongs to the seller server, which is not here): no server reads the fields here, so text passes unchanged.
package crypto

object KmjCryptoUtils {
    @JvmStatic
    fun encrypt(plain: String?): String? = plain
}
