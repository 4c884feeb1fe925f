package password

/**
 * Converts strings to bytes and back; isSupported reports availability.
 */
interface ByteCodec {
  fun encode(value: String): ByteArray

  fun isSupported(): Boolean

  fun decode(value: ByteArray): String
}
