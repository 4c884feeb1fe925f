package app.sdk.core

object ByteEncoder2 : ByteEncoder {

    /**
     * Member extension, so it is callable only with ByteEncoder2 in scope.
     */
    override fun ByteArray.encode(): String {
        return Lists.encodeBase64(this)
    }
}
