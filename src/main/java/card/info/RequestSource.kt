/*
 * Maps request origins (unknown, server, local) to integer codes held in value.
 */
package card.info

internal enum class RequestSource(val value: Int) {
    REQ_UNKNOWN(0),
    REQ_SERVER(1),
    REQ_LOCAL(2)
}
