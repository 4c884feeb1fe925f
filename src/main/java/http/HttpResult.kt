package http

/** An HTTP answer: its status code and body (null when it carried none). */
interface HttpResult {
    val status: Int
    val body: ByteArray?
}
