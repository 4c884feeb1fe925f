package app.sdk.core

object ByteEncoder2 : ByteEncoder {

    /**
     * The bytes as Base64 text.
     */
    override fun encode(bytes: ByteArray): String {
        return bytes.encodeBase64()
    }
}
