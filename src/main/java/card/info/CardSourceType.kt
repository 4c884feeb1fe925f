/*
 * Maps the TTS and Toko card source kinds to integer codes.
 */
package card.info

internal enum class CardSourceType(val value: Int) {
    TTS(0),
    Toko(1)
}
