package app.exempt

/**
 * The hooked network APIs whose requests the network monitor builds events for and may drop or
 * rewrite: UrlConnection (400001), OkHttp (400101) and MelveRen (400203).
 */
object ExemptCodeRegistry {
    val exemptCodes: Set<Int> = setOf(400001, 400101, 400203)
}
