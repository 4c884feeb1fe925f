package util.bytes

fun Array<String>.toBytes(): ByteArray {
    // One byte per char, so ["ab", "c"] needs 3 bytes.
    val maxSize = sumOf { it.length }
    val bytes = ByteArray(maxSize)
    var offset = 0
    forEach { s ->
        // Each char is narrowed to its low byte.
        s.forEach { c ->
            bytes[offset++] = c.code.toByte();
        }
    }
    return bytes
}
