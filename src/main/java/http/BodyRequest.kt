package http

/** A request to [url] whose body is the ready-made text [body]. */
interface BodyRequest {
    val url: String
    val body: String
}
