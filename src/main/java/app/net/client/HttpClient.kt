package app.net.client

/** Sends a raw POST and gives back the answer's bytes (empty when there are none). */
interface HttpClient {
    fun post(url: String, headers: Map<String, String>, body: ByteArray): ByteArray
}
