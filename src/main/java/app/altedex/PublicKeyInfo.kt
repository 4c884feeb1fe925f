/*
 * Pairs a public key string with its status and renders both as readable text.
 */
package app.altedex

class PublicKeyInfo(val publicKey: String, val status: KeyStatus) {

    override fun toString(): String {
        return "publicKey: $publicKey, status: $status"
    }
}
