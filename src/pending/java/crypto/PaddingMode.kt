/*
 * Strips block padding after decryption. unpad picks the rule by mode. The three length-byte modes
 * read the pad length from the last byte and have hasValidPadding check the bytes before it. A bad
 * length or bad pad bytes fail require with an IllegalArgumentException.
 */
package crypto

/**
 * 填充模式
 */
enum class PaddingMode {

    /**
     * 不填充
     */
    NoPadding,

    /**
     * PKCS7 填充
     */
    PKCS7Padding,

    /**
     * ANSI X9.23 填充，最后一个字节为填充长度
     */
    ANSIX923Padding,

    /**
     * ISO 10126 填充将所有填充字节设置为随机值， 最后一个填充字节 (字节序中的字节) 设置为填充长度
     */
    ISO10126Padding,


    /**
     * 零填充
     */
    ZeroPadding;



    companion object {

        fun unpad(
            data: ByteArray,
            padding: PaddingMode
        ): ByteArray {
            return when (padding) {
                NoPadding -> {
                    data
                }

                PKCS7Padding, ANSIX923Padding, ISO10126Padding -> {
                    // Masking makes the byte unsigned, so 0x80 gives 128 rather than -128; empty
                    // data gives 0, which the range check rejects.
                    val paddingLength = if (data.isEmpty()) 0 else data[data.size - 1].toInt() and 0xff
                    require(paddingLength in 1..data.size && hasValidPadding(data, paddingLength, padding)) {
                        "Invalid padding"
                    }
                    val dst = ByteArray(data.size - paddingLength)
                    ByteArrays.copy(data, 0, dst, 0, dst.size)
                    dst
                }

                ZeroPadding -> {
                    var paddingLength = 0
                    // Counts zero bytes from the end; input that is all zeros leaves an empty
                    // result.
                    for (i in (data.size - 1 downTo 0)) {
                        if (data[i].toInt() != 0) {
                            break
                        }
                        ++paddingLength
                    }
                    val dst = ByteArray(data.size - paddingLength)
                    ByteArrays.copy(data, 0, dst, 0, dst.size)
                    dst
                }
            }
        }

        private fun hasValidPadding(
            data: ByteArray,
            paddingLength: Int,
            padding: PaddingMode
        ): Boolean {
            var diff = 0
            // Checks every pad byte except the last one, which is the length byte itself, and ORs
            // in each deviation without stopping early. With length 3, the bytes 03 03 pass PKCS7
            // because 3 xor 3 is 0.
            for (i in data.size - paddingLength until data.size - 1) {
                val b = data[i].toInt() and 0xff
                diff = diff or when (padding) {
                    PKCS7Padding -> b xor paddingLength
                    // X9.23 pad bytes must be zero; ISO 10126 falls to the else branch and accepts
                    // any value.
                    ANSIX923Padding -> b
                    else -> 0
                }
            }
            return diff == 0
        }
    }
}
