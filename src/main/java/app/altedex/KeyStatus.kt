/*
 * Marks a public key as either currently in use or deprecated.
 */
package app.altedex

enum class KeyStatus {
    USING,
    DEPRECATED,
}
