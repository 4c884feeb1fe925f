package app.bridge

/**
 * A network request's payload; header values keep each value of a repeated header.
 */
interface NetworkPayload : Payload {
    fun data(): ByteArray?

    fun headers(): Map<String, List<String>>?

    fun method(): String?

    fun url(): String?
}
